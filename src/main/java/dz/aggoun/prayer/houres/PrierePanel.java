/*
 * Builds one prayer's cell as a single column of stacked labels: three rows, or four when a
 * chourouk time is given. All values arrive already formatted; only the font sizes are worked out
 * here, from the screen height.
 */
package dz.aggoun.prayer.houres;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class PrierePanel {

	/**
	 * One prayer's cell: border mb, background priereCouleur, the minaret icon image, the name in
	 * the colour string couleurNom (both parts of "Latin|Arabic" when changementHeure is 1) and the
	 * time; for sobh also the chourouk time, null for the others.
	 */
	public JPanel mettreEnForme(MatteBorder mb, Color priereCouleur, ImageIcon image, String nom, String heure,
			String couleurNom, String chourouk, int changementHeure) {
		// Read from the screen itself, unlike the other panels, which take hEcran as an argument.
		// For 1080 the name is 49 points, the time 90 and chourouk 38.
		int hEcran = Toolkit.getDefaultToolkit().getScreenSize().height;
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.setBorder(mb);
		panel.setBackground(priereCouleur);
		panel.add(new JLabel(image, JLabel.CENTER));
		JLabel nomLabel = new JLabel("<html><div align='center'><font color='" + couleurNom + "'>"
				+ (changementHeure == 1 ? nom.replace("|", "<br>") : nom) + "</font></div></html>", JLabel.CENTER);
		nomLabel.setFont(new Font("Dialog", Font.BOLD, hEcran / 22));
		panel.add(nomLabel);
		JLabel heureLabel = new JLabel(heure, JLabel.CENTER);
		heureLabel.setFont(new Font("Dialog", Font.BOLD, hEcran / 12));
		heureLabel.setForeground(Color.WHITE);
		panel.add(heureLabel);
		if (chourouk != null) {
			JLabel chouroukLabel = new JLabel("الشروق " + chourouk, JLabel.CENTER);
			chouroukLabel.setFont(new Font("Dialog", Font.PLAIN, hEcran / 28));
			chouroukLabel.setForeground(Color.WHITE);
			panel.add(chouroukLabel);
		}
		return panel;
	}
}
