/* Stand-in for the web UI framework's radio button, a child of a radio group. */
package org.zkoss.zul;

import org.zkoss.zk.ui.Component;

public class Radio extends Component {
}
