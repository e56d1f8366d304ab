/*
 * Dialog click listener with an empty body; the press has no effect beyond the dialog's dismissal.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	} 
	
}
