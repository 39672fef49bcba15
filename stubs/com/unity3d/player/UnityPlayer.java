// Stand-in for the Unity engine's player view (com.unity3d.player), which is not served: an empty
// FrameLayout where the game would draw, with the call that lays views over the game.
package com.unity3d.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /** Puts the view over the game, on top of what is there; focus goes to it when asked. */
    public void addViewToPlayer(View view, boolean requestFocus) {
        addView(view);
        if (requestFocus) {
            view.requestFocus();
        }
    }
}
