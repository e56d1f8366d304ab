/*
 * Holds listeners in a public list that callers add to directly.
 */
package app.filebrowser;

import java.util.ArrayList;

public final class ListenerList<L> {
	public final ArrayList<L> items;

	public ListenerList () {
		this.items = new ArrayList<L>();
	}
}
