/*
 * Builds the header panel from a Mosquee and the screen height. The board puts it at the content
 * pane's PAGE_START, where BorderLayout uses its preferred height (216 for hEcran 1080) and
 * stretches the width.
 */
package dz.aggoun.prayer.houres;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dz.aggoun.prayer.houres.data.Mosquee;

public class EntetePanel {

	/**
	 * The header: the logo, then the mosque's name and city in the mosque's colour, on fond. It
	 * takes 20% of the screen height.
	 */
	public JPanel mettreEnForme(ImageIcon logo, Mosquee mosquee, int hEcran, Color fond) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(fond);
		panel.setPreferredSize(new Dimension(10000, (int) Math.round(hEcran * 0.2)));
		// The br tag puts the city under the name; the font is hEcran / 20, which is 54 points for
		// 1080.
		JLabel nom = new JLabel("<html><div align='center'><font color='" + mosquee.getCouleur() + "'>"
				+ mosquee.getNom() + "<br>" + mosquee.getVille() + "</font></div></html>", JLabel.CENTER);
		nom.setFont(new Font("Dialog", Font.BOLD, hEcran / 20));
		panel.add(new JLabel(logo), BorderLayout.LINE_END);
		panel.add(nom, BorderLayout.CENTER);
		return panel;
	}
}
