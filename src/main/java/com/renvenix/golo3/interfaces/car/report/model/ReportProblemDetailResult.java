/*
 * Pairs a help post with the comments on it. The two are set separately, and either stays null if
 * its setter is never called.
 */
package com.renvenix.golo3.interfaces.car.report.model;

import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 报告求助详情: 求助帖和它的评论。
 */
public class ReportProblemDetailResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private AcceptAdviceResult acceptAdviceResult; // 求助帖
	/**
	 * The list is kept by reference, so later changes to the caller's list show up here.
	 */
	private List<EventCommentInfo> commentInfos; // 评论

	public void setAcceptAdviceResult(AcceptAdviceResult acceptAdviceResult) {
		this.acceptAdviceResult = acceptAdviceResult;
	}

	public void setCommentInfos(List<EventCommentInfo> commentInfos) {
		this.commentInfos = commentInfos;
	}
}
