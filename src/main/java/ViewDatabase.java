/*
 * Shows the given Vector, one element per row, in a scrollable "View Accounts" window.
 */
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ViewDatabase extends JFrame {

	JList list;

	public ViewDatabase(Vector v)
	{
		super("View Accounts");
		list=new JList(v);
		add("Center",new JScrollPane(list));
		resize(400,200);
		show();
	}
}
