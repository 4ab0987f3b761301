/*
 * Shows a text file as lines rolling upward over the whole frame. scrollingText installs the panel
 * as the content pane and starts a 40 ms timer; each tick raises the text 2 pixels, so it moves 50
 * pixels a second. Because the panel is the content pane itself, its component count turns
 * positive as soon as anything is added to it. From then on both the tick and the painting give
 * up.
 */
package dz.aggoun.prayer.houres;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A text that scrolls up from the bottom of the frame, line by line, and starts again once it has
 * left the top.
 */
public class JPanelTexteDefilant extends JPanel implements ActionListener {

	private final List<String> lignes;
	private final Timer timer = new Timer(40, this);
	private int decalage;

	private JPanelTexteDefilant(List<String> lignes) {
		// No layout manager: the panel holds no children while it scrolls, only painted text.
		super(null);
		this.lignes = lignes;
	}

	/**
	 * Reads Files/<nom>.txt and makes its scrolling panel the frame's content pane, then returns at
	 * once. Principal lays the board back onto that pane: from then on the text is no longer drawn
	 * and the timer stops.
	 */
	public static void scrollingText(String nom, JFrame f, Color couleur, Color fond) {
		List<String> lignes = new ArrayList<String>();
		try {
			lignes = Files.readAllLines(Paths.get("Files", nom + ".txt"), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// On a read failure the list stays empty, and the panel shows only its background.
			e.printStackTrace();
		}
		JPanelTexteDefilant panel = new JPanelTexteDefilant(lignes);
		panel.setBackground(fond);
		panel.setForeground(couleur);
		f.setContentPane(panel);
		f.revalidate();
		f.repaint();
		panel.timer.start();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (getComponentCount() > 0) {
			timer.stop();
			return;
		}
		decalage += 2;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (getComponentCount() > 0)
			return;
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// For a 400-pixel panel the font is 28 points; max keeps it at 1 while the height is still
		// 0.
		g2.setFont(new Font("Dialog", Font.BOLD, Math.max(getHeight() / 14, 1)));
		FontMetrics fm = g2.getFontMetrics();
		int hauteurLigne = fm.getHeight() * 3 / 2;
		int y = getHeight() - decalage;
		// Resets once the last baseline has passed above the top. The text then restarts with its
		// first baseline one line below the bottom edge.
		if (y + hauteurLigne * lignes.size() < 0) {
			decalage = 0;
			y = getHeight();
		}
		for (String ligne : lignes) {
			y += hauteurLigne;
			g2.drawString(ligne, (getWidth() - fm.stringWidth(ligne)) / 2, y);
		}
	}
}
