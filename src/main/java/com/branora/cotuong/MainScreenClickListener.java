/*
 * Handles a dialog button: when the online screen is in the layout stack, it leaves that screen,
 * resets the online state and shows the main screen. It then hides the sign-in and sign-out bars.
 */
package com.branora.cotuong;

import android.content.DialogInterface;
import android.view.View;

public final class MainScreenClickListener implements DialogInterface.OnClickListener {
    public final com.branora.cotuong.MainActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        match.LocalGame g = activity.localGame;
        boolean finish_online = activity.layoutStack.contains(R.layout.online_screen);
        if (finish_online) {
            activity.leaveOnlineScreen();
            activity.resetOnlineState();
            activity.showLayout(R.layout.main_screen, null);
        }
        View view = activity.findViewById(R.id.sign_out_bar);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the sign-in bar's space in the layout, unlike the
        // sign-out bar.
        view = activity.findViewById(R.id.sign_in_bar);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public MainScreenClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
