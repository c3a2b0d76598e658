package com.velneria.presenter.guide;

public interface GuideContract {

	interface View {
		/** Shows the guide pages. */
		void showView();

		/** Goes on to the main screen. */
		void skipMain();
	}

	interface Presenter {
		/** Shows the guide once per app version, otherwise goes straight on. */
		void initGuideState();

		/** Remembers that this version's guide was seen, then goes on. */
		void saveGuideState();
	}
}
