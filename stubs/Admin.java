/*
 * Stand-in for ADMIN.jar, the separate settings program that the board's menu item "Admin" starts
 * with "java -jar ADMIN.jar 1". The real program is not part of this project; this window only
 * shows that it was started and with which argument. The README's start command builds it.
 */
import javax.swing.JFrame;
import javax.swing.JLabel;

public class Admin {

	public static void main(String[] args) {
		JFrame f = new JFrame("ADMIN.jar");
		f.add(new JLabel("ADMIN.jar stand-in started with argument: " + String.join(" ", args), JLabel.CENTER));
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(500, 150);
		f.setVisible(true);
	}
}
