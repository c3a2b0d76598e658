/*
 * Shows a fixed two-row list of help topics and opens the matching help page in a web view, titled
 * with the row's text, when a row is tapped.
 */
package com.renvenix.golo3.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionsListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.common_problem,
				inflater.inflate(R.layout.base_view_items_layout, null, false));
		// The click handler matches rows by position, so adding or reordering rows here means
		// updating the switch as well.
		List<BaseView> baseViews = new ArrayList<BaseView>();
		baseViews.add(new BaseView(this).title("APP").intervalHeight(intervalHeight).intervalColor(intervalColor));
		baseViews.add(new BaseView(this).title("示例汽车助手盒子"));
		LinearLayout itemLayout = (LinearLayout) findViewById(R.id.items);
		BaseViewUtils.addItems(this, baseViews, itemLayout, new BaseViewUtils.onItemClick() {
			@Override
			public void click(int position, View view) {
				// Positions 0 and 1 follow the insertion order above; any other position does
				// nothing.
				switch (position) {
					case 0:
						GoloIntentManager.startWebView(QuestionsListActivity.this,
								"APP","http://h5.faq-host.example/faq/faq-app-cn.html");
						break;
					case 1:
						GoloIntentManager.startWebView(QuestionsListActivity.this,
								"示例汽车助手盒子","http://h5.faq-host.example/faq/faq-join-cn.html");
						break;
				}
			}
		});
	}
}
