// Stand-in for the AnimationPlus library's wrapper (flm.b4a.animationplus.AnimationPlusWrapper): a translate animation.
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.BA;

public class AnimationPlusWrapper {
	private Animation anim;

	/** Moves a view from (fromDX, fromDY) to (toDX, toDY) relative to its place; no end event is raised. */
	public void InitializeTranslate(BA ba, String eventName, float fromDX, float fromDY, float toDX, float toDY) {
		anim = new TranslateAnimation(fromDX, toDX, fromDY, toDY);
	}

	public void setDuration(long ms) {
		anim.setDuration(ms);
	}

	public void Start(View view) {
		view.startAnimation(anim);
	}
}
