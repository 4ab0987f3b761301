/*
 * Runs a full-screen prayer-times board. The constructor loads display settings from a properties
 * file and reads today's row from a monthly CSV through extraireInfosJour. It then builds a
 * header, a row of five prayer cells and a date/clock footer, and starts a thread on run(). Each
 * minute, run() matches the current minute against the prayer times and either plays the adhan,
 * douaa and ikama sequence or shows a periodic scrolling info or douaa screen. The Horaire fields,
 * prochaineSalat, contentPane and panelPrieres are shared between these methods, and
 * extraireInfosJour must fill the Horaire fields before miseEnFormePanelPrieres reads them.
 */
package dz.aggoun.prayer.houres;

import dz.aggoun.prayer.houres.data.Horaire;
import dz.aggoun.prayer.houres.data.Jour;
import dz.aggoun.prayer.houres.data.Mosquee;
import dz.aggoun.prayer.houres.tools.CsvFile;
import dz.aggoun.prayer.houres.tools.CsvFileHelper;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.MatteBorder;

/**
 * The window that is shown is the JFrame held in f, not this Frame; the Runnable side is the
 * minute loop started at the end of the constructor.
 */
public class Principal extends Frame implements Runnable{

	private Jour jour = new Jour();
	private Mosquee mosquee= new Mosquee();
	/**
	 * extraireInfosJour fills the six daily times. salatNow is the prayer whose time equals the
	 * current minute, or null, and prochaineSalat is the prayer highlighted as next.
	 */
	private Horaire  sobh, chourouk, dohr, asr, maghreb, icha, salatNow,prochaineSalat;
	/**
	 * One shared calendar, reset to the current time by the constructor, run and
	 * extraireInfosJour; notDorhJoumou3a reads the weekday from whatever time it was last set to.
	 */
	private Calendar calendar = Calendar.getInstance();
	private Date now;
	private GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	private GraphicsDevice[] gs = ge.getScreenDevices();
	private GraphicsDevice gd;
	private GraphicsConfiguration[] gc;
	private JFrame f;
	private Container contentPane;
	/**
	 * panelPrieres1 to panelPrieres5 hold the cells for icha, maghreb, asr, dohr and sobh, in the
	 * order they are added to the row.
	 */
	private JPanel Entete, panelPrieres, DateHeure, panelIkama, panelAzane, panelPrieres1, panelPrieres2, panelPrieres3,
			panelPrieres4, panelPrieres5;
	/**
	 * Minutes since midnight; for example 13:05 gives 13*60+5 = 785, the same scale as
	 * getTempsEnMin.
	 */
	private int tempsNow;
	private CsvFile  fichierDuJour, fichierMosquee;
	
	// les ressources
	final File file = new File("");
	/**
	 * new File("") resolves to the working directory, so the Images folder must sit in the
	 * directory the program is launched from.
	 */
	final ImageIcon image_off = new ImageIcon(file.getAbsolutePath() + File.separator + "Images" + File.separator + "minaret_off.png");
	final ImageIcon image_on = new ImageIcon(file.getAbsolutePath() + File.separator + "Images" + File.separator + "minaret_on.png");
	final ImageIcon image_logo = new ImageIcon(file.getAbsolutePath() + File.separator + "Images" + File.separator + "logo.png");
	final ImageIcon image_logo_p = new ImageIcon(file.getAbsolutePath() + File.separator + "Images" + File.separator + "logo_p.png");
	final ImageIcon image_ikama = new ImageIcon(file.getAbsolutePath() + File.separator + "Images" + File.separator + "phone.gif");
	final ImageIcon image_azane = new ImageIcon(file.getAbsolutePath() + File.separator + "Images" + File.separator + "azane.gif");
	/**
	 * The yellow border on both sides marks the highlighted prayer; whiteright goes on the prayer
	 * just before it, and white is handed to Jour.mapToJour for the cells in their normal state.
	 */
	final MatteBorder yellow = BorderFactory.createMatteBorder(0, 3, 0, 3, Color.YELLOW);
	final MatteBorder white = BorderFactory.createMatteBorder(0, 3, 0, 0, Color.WHITE);
	final MatteBorder whiteright = BorderFactory.createMatteBorder(0, 0, 0, 3, Color.WHITE);
	
	
	// initialisation des couleurs
	private Color priereCouleur_off = new Color(7,24,36);
	private Color priereCouleur_on = new Color(123,53,171);
	private Color heureFond = new Color(64,164,154);
	private Color fondDouaa;
	private Color fondInfo = new Color(64,164,154);
	private Color couleurDouaa;
	private Color couleurInfo= Color.WHITE;
	/**
	 * Screen height in pixels; the panels size themselves from it, and the prayer row gets 30
	 * percent.
	 */
	private int hEcran;
	/**
	 * A scroll screen starts when the minute is a multiple of this value, so 5 means minutes 0, 5,
	 * 10 and so on; a value of 0 would make the modulo throw ArithmeticException.
	 */
	private int periodeInfo = 5;
	/**
	 * 0 turns the scroll screens off, 1 always shows "Info", and any other value alternates
	 * between the next prayer's douaa and info.
	 */
	private int typeInfo = 2;
	/**
	 * Only the value 1 plays the beep at adhan time; sonIkama is passed on to the ikama panel.
	 */
	private int sonAdhane=0;
	private int sonIkama=0;
	/**
	 * Number of seconds a scroll screen stays before the board is rebuilt.
	 */
	private int dureeInfo = 60;
	private String joumoua = "صلاة الجمعة على الساعة 13:00";
	/**
	 * On Fridays these replace dohr's hour and minute.
	 */
	private  int joumouaH = 13;
	private  int joumouaM = 0;
	private int deltaHijir=0;
	private int changementHeure = 0;
	/**
	 * True until the first end-of-loop wait, which is used to line the loop up on a minute
	 * boundary.
	 */
	private boolean premierLancement;
	/**
	 * Seconds left in the starting minute; launching at 10:15:42 gives 60-42 = 18.
	 */
	private int diffSec;
	/**
	 * Multiplier on the end-of-loop wait: 1 waits for the next minute, while 0 makes the loop run
	 * again at once after a scroll screen.
	 */
	private int infoApresInfo = 1;
	
	private String couleurNom_off = "#E2DAE8";
	private String couleurNom_on = "#EDD600";
	private String couleurPoliceHeure = "white";


	/**
	 * Worker thread running run().
	 */
	Thread tr;
	private PlayerSound playerSound= new PlayerSound();
	/**
	 * Kept after construction because run() reads typeInfo from it again on every pass.
	 */
	Properties prop = new Properties();

	
	/**
	 * Dispatches on the action command strings set on the menu items in the constructor.
	 */
	class MenuItemListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equalsIgnoreCase("Exit")) {
				System.exit(0);
			}
			if (e.getActionCommand().equalsIgnoreCase("Admin")) {				
					// Starts a separate jar from the working directory with the argument 1 and
					// does not wait for it; a launch failure is only printed.
					String command = "java -jar ADMIN.jar 1";					
					try {
						Runtime.getRuntime().exec(command);
						
					} catch (IOException e1) {
						
						e1.printStackTrace();
					}				
			}
			if (e.getActionCommand().equalsIgnoreCase("About")) {
				// Shows an HTML label, centred, in an information dialog with the small logo as
				// its icon.
				JOptionPane.showMessageDialog(f, new JLabel( "<html><div align='center'>" + " تطبيق وقوت الصلاة <br>" +
					"  نسخة  1.0 <br>ذو القعدة 1437 الموافق لأوت 2016" + 
						"<br>" + "تواصل معنا عبر البريد الإلكتروني:" + "<br>" + 
							"<a href='mailto:contact@prayerapp.example'>contact@prayerapp.example</a>" +
							" <br>" + "عبر الفايسبوك:" + "<br>" + "<a href='www.social.example/prayerapp'>www.social.example/prayerapp</a>" +
							" <br>" + "كافة الحقوق محفوظة"  + 
							" ويستثنى من ذلك أغراض الاستعمال الشخصي غير التجاري" +
						" <br>" + "© 2016 "
							+ "PRAYERAPP "+ "</div></html>", JLabel.CENTER),					
						"تواصل معنا ", JOptionPane.INFORMATION_MESSAGE, image_logo_p);
			}
		}
	}



	/**
	 * A non-null type loads config_tmp.properties and keeps the window decorations. A missing or
	 * unreadable file is thrown on, and any missing numeric key makes replace throw
	 * NullPointerException, so construction fails.
	 */
	public Principal(String type) throws IOException, AWTException {
		
		InputStream input = null;
		premierLancement = true;

		try {
			
			if ( type != null)
				input = new FileInputStream("config_tmp.properties");
			else
				input = new FileInputStream("config.properties");
			
			// Reading through a UTF-8 reader keeps Arabic values such as joumoua intact, since
			// Properties.load on a raw stream decodes as ISO-8859-1.
			prop.load(new InputStreamReader(input, "UTF-8"));
			
			mosquee = new Mosquee();
			mosquee.setNom(prop.getProperty("nommosquee"));
			mosquee.setVille(prop.getProperty("villemosquee"));
			mosquee.setCouleur(prop.getProperty("couleur_nom_mosquee"));
			
			couleurNom_off = prop.getProperty("coleur_nom_priere_off");
			couleurNom_on = prop.getProperty("coleur_nom_priere_on");
			couleurPoliceHeure = prop.getProperty("couleurPoliceHeure");
			// Every component has its spaces stripped before parsing; a non-numeric value throws
			// NumberFormatException, and a value outside 0 to 255 makes Color throw
			// IllegalArgumentException.
			priereCouleur_off = new Color(Integer.valueOf(prop.getProperty("fond_prierre_off_r").replace(" ", "")),
						Integer.valueOf(prop.getProperty("fond_prierre_off_g").replace(" ", "")),
						Integer.valueOf(prop.getProperty("fond_prierre_off_b").replace(" ", "")));
			priereCouleur_on = new Color(Integer.valueOf(prop.getProperty("fond_prierre_on_r").replace(" ", "")),
					Integer.valueOf(prop.getProperty("fond_prierre_on_g").replace(" ", "")),
					Integer.valueOf(prop.getProperty("fond_prierre_on_b").replace(" ", "")));
			heureFond = new Color(Integer.valueOf(prop.getProperty("fond_heure_on_r").replace(" ", "")),
				Integer.valueOf(prop.getProperty("fond_heure_on_g").replace(" ", "")),
					Integer.valueOf(prop.getProperty("fond_heure_on_b").replace(" ", "")));
			fondDouaa = new Color(Integer.valueOf(prop.getProperty("fond_douaa_r").replace(" ", "")),
						Integer.valueOf(prop.getProperty("fond_douaa_g").replace(" ", "")),
							Integer.valueOf(prop.getProperty("fond_douaa_b").replace(" ", "")));	
			couleurDouaa = new Color(Integer.valueOf(prop.getProperty("couleur_douaa_r").replace(" ", "")),
					Integer.valueOf(prop.getProperty("couleur_douaa_g").replace(" ", "")),
						Integer.valueOf(prop.getProperty("couleur_douaa_b").replace(" ", ""))); 
			fondInfo = new Color(Integer.valueOf(prop.getProperty("fond_info_r").replace(" ", "")),
								Integer.valueOf(prop.getProperty("fond_info_g").replace(" ", "")),
									Integer.valueOf(prop.getProperty("fond_info_b").replace(" ", "")));
			couleurInfo = new Color(Integer.valueOf(prop.getProperty("couleur_info_r").replace(" ", "")),
							Integer.valueOf(prop.getProperty("couleur_info_g").replace(" ", "")),
								Integer.valueOf(prop.getProperty("couleur_info_b").replace(" ", "")));
			
			// Keys are looked up exactly as spelled here, so the properties file must use the same
			// spelling.
			periodeInfo = Integer.valueOf(prop.getProperty("perdiodeInfo").replace(" ", ""));
			dureeInfo = Integer.valueOf(prop.getProperty("dureeInfo").replace(" ", ""));
			typeInfo = Integer.valueOf(prop.getProperty("typeInfo").replace(" ", ""));		
			sonAdhane= Integer.valueOf(prop.getProperty("sonAdane").replace(" ", ""));
			sonIkama= Integer.valueOf(prop.getProperty("sonIkama").replace(" ", ""));
			joumoua = prop.getProperty("joumoua");
			joumouaH =  Integer.valueOf(prop.getProperty("joumouaH").replace(" ", ""));
			joumouaM =  Integer.valueOf(prop.getProperty("joumouaM").replace(" ", ""));
			deltaHijir =  Integer.valueOf(prop.getProperty("deltaHijir").replace(" ", ""));
			changementHeure =  Integer.valueOf(prop.getProperty("changementHeure").replace(" ", ""));

		} catch (IOException ex) {
			// Rethrown so that the caller, and main in turn, fails; the finally block still closes
			// the stream.
			throw ex;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		now = new Date();
		calendar.setTime(now);
		tempsNow = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		
		// Used once in run() to sleep until the next whole minute before regular minute ticks
		// begin.
		diffSec = 60- calendar.get(Calendar.SECOND);
		infoApresInfo=1;
		
		Toolkit tk = Toolkit.getDefaultToolkit();
		int xSize = ((int) tk.getScreenSize().getWidth());
		int ySize = ((int) tk.getScreenSize().getHeight());

		hEcran = ySize;

		System.out.println("Lancement du: " + now);
		// Must run before miseEnFormePanelPrieres below, which reads the Horaire fields that it
		// fills.
		extraireInfosJour();
		f = new JFrame();
		contentPane = f.getContentPane();
		f.setTitle("وقوت الصلاة");
		contentPane.setLayout(new BorderLayout());
		f.setSize(xSize, ySize);
		f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		f.setBackground(Color.WHITE);
		// Header and footer are built once here and reused by run(); run() rebuilds the header
		// after each adhan.
		Entete = new EntetePanel().mettreEnForme(image_logo, mosquee, hEcran, heureFond);
		DateHeure = new HeurePanel().mettreEnForme(hEcran, heureFond, couleurPoliceHeure,joumoua,deltaHijir,changementHeure );
		miseEnFormePanelPrieres(false);
		contentPane.add(Entete, BorderLayout.PAGE_START);
		contentPane.add(panelPrieres, BorderLayout.CENTER);
		contentPane.add(DateHeure, BorderLayout.PAGE_END);
		
		// nettoyer la tete de la fenetre si ce n'est pour l'admin
		if (type == null)
			f.setUndecorated(true);
		
		// The menu bar starts hidden and appears only while the mouse is within 20 pixels of the
		// top of the frame.
		JMenuBar menuBar = new JMenuBar();
		Font fmenu = new Font("Tahoma", Font.PLAIN, 20);
		Font fitem = new Font("Tahoma", Font.PLAIN, 18);
		// The fonts are put into UIManager before the menus and items are created, because Swing
		// components take their default font when constructed.
		UIManager.put("Menu.font", fmenu );
		JMenu fileMenu = new JMenu("الإختيارات");
		JMenu aboutMenu = new JMenu("تواصل ");
		UIManager.put("MenuItem.font", fitem );
		JMenuItem newMenuItem = new JMenuItem("تعديلات");
		newMenuItem.setActionCommand("Admin");
		JMenuItem exitMenuItem = new JMenuItem("إغلاق");
		exitMenuItem.setActionCommand("Exit");
		// Ctrl+F4 also triggers the Exit command.
		exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,ActionEvent.CTRL_MASK));
		JMenuItem aboutMenuItem = new JMenuItem("تواصل معنا");
		aboutMenuItem.setActionCommand("About");

		MenuItemListener menuItemListener = new MenuItemListener();
		newMenuItem.addActionListener(menuItemListener);
		exitMenuItem.addActionListener(menuItemListener);
		aboutMenuItem.addActionListener(menuItemListener);
		fileMenu.add(newMenuItem);
		fileMenu.add(exitMenuItem);
		
		aboutMenu.add(aboutMenuItem);
		menuBar.add(fileMenu);
		menuBar.add(aboutMenu);
		menuBar.setVisible(false);
		f.setJMenuBar(menuBar);
		f.addMouseMotionListener(new MouseAdapter() {
			    public void mouseMoved(MouseEvent e) {
			    	menuBar.setVisible(e.getY() < 20);
			       
			    }
			});
		f.setExtendedState(JFrame.MAXIMIZED_BOTH);
		f.setVisible(true);

		// Moves the pointer to the bottom-right corner so that it stays off the board; creating
		// the Robot can throw AWTException.
		Robot robot = new Robot();
		robot.mouseMove(xSize,ySize);
		// The constructor returns after starting this thread, and the thread keeps the process
		// running.
		if (tr == null) {
			tr = new Thread(this);
			tr.start(); 
		}
	}
	
	/**
	 * Any first argument counts as the type, selecting config_tmp.properties and a decorated
	 * window.
	 */
	public static void main(String[] args) throws IOException, AWTException {
		new Principal(args.length > 0 ? args[0] : null);
	}
	
	@Override
	public void run() {
		// Each pass reads the time, reloads the data just after midnight, rebuilds the prayer row,
		// runs either the adhan sequence or a scroll screen, and then waits for the next minute.
		while (true){
			
			now = new Date();
			calendar.setTime(now);
			tempsNow = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
			
			infoApresInfo=1; //si cest 1 ça passe a la minute suivante / si c'est zero c'est que le temps defilant est en cours
			
			// tempsNow is 0 or 1 only at 00:00 and 00:01, so the first passes after midnight load
			// the new date's row and highlight.
			if (tempsNow < 2) {
				try {
					extraireInfosJour();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
				
			// Only an exact minute match counts, and chourouk is not in the chain, so sunrise
			// never triggers the adhan sequence.
			if (tempsNow == sobh.getTempsEnMin()) {
				salatNow = sobh;
				
			} else if (tempsNow == dohr.getTempsEnMin()) {
				salatNow = dohr;
				
			} else if (tempsNow == asr.getTempsEnMin()) {
				salatNow = asr;
				
			} else if (tempsNow == maghreb.getTempsEnMin()) {
				salatNow = maghreb;				
				
			} else if (tempsNow == icha.getTempsEnMin()) {
				salatNow = icha;				
			} else
			
				salatNow = null;
				// This runs on every pass, not only when no prayer matches, because the unbraced
				// else covers just the assignment above: each minute the prayer row is rebuilt and
				// takes the old row's place on the board.
				contentPane.remove(panelPrieres);
				miseEnFormePanelPrieres(false);
				contentPane.add(panelPrieres, BorderLayout.CENTER);
				contentPane.revalidate();
				
				if (salatNow != null) {
					// Adhan sequence: the adhan screen stays for 70 s, the douaa scroll for 30 s,
					// then the board with the ikama countdown, and then the normal board.
					panelAzane = new AzanePanel().mettreEnForme(image_azane, hEcran);
					contentPane.remove(panelPrieres);
					contentPane.remove(DateHeure);
					contentPane.add(Entete, BorderLayout.PAGE_START);
					contentPane.add(panelAzane, BorderLayout.CENTER);
					contentPane.revalidate();
					f.setExtendedState(JFrame.MAXIMIZED_BOTH);
					f.setVisible(true);
					
					try {
						if (sonAdhane==1){
							playerSound.playSound("Files/beep.wav");
						}
						// The adhan screen stays for 70 seconds, so the next screen appears in the
						// minute after the prayer time.
						Thread.sleep(70000);
						contentPane.remove(panelPrieres);
						contentPane.remove(panelAzane);
						
						JPanelTexteDefilant.scrollingText("Douaa", f, couleurDouaa, fondDouaa);
						
						contentPane.revalidate();
						f.setExtendedState(JFrame.MAXIMIZED_BOTH);
						f.setVisible(true);
					
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					try {
						Thread.sleep(30000);
						// The content pane is cleared and rebuilt from scratch because the douaa
						// scroll replaced its contents.
						contentPane.removeAll();
						
						contentPane = f.getContentPane();
						contentPane.setLayout(new BorderLayout());
						Entete = new EntetePanel().mettreEnForme(image_logo,mosquee, hEcran, heureFond);
						
						contentPane.add(Entete, BorderLayout.PAGE_START);
						// The ikama countdown takes the prayer's cell except on Friday while dohr
						// is next.
						if (notDorhJoumou3a())
							miseEnFormePanelPrieres(true); 
						else
							miseEnFormePanelPrieres(false);
						
						contentPane.add(panelPrieres, BorderLayout.CENTER);
						contentPane.add(DateHeure, BorderLayout.PAGE_END);
						contentPane.repaint();
						contentPane.revalidate();
						f.setExtendedState(JFrame.MAXIMIZED_BOTH);
						f.setVisible(true);
					
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					try {
						// With attente 15 this is 13*60000+40000 = 820000 ms; with the earlier 70
						// s and 30 s, the next step comes 15 min 20 s after the prayer time.
						Thread.sleep((salatNow.getAttente_p()-2)*60000 + 40000);
						contentPane.remove(panelPrieres);
						if (notDorhJoumou3a())
							contentPane.remove(panelIkama);
						try {
							// Reloading moves the highlight on to the following prayer, now that
							// this prayer's time plus its wait has passed.
							extraireInfosJour();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						miseEnFormePanelPrieres(false);
						contentPane.add(panelPrieres, BorderLayout.CENTER);
						contentPane.add(DateHeure, BorderLayout.PAGE_END);
						contentPane.repaint();
						contentPane.revalidate();
						f.setExtendedState(JFrame.MAXIMIZED_BOTH);
						f.setVisible(true);
						// No minute ticks run during these 20 minutes; with attente 15 the whole
						// sequence takes 70+30+820+1200 = 2120 s, about 35 minutes.
						Thread.sleep(1200000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
				
					// Read again from the properties on each pass because the Friday override
					// below changes the field.
					typeInfo = Integer.valueOf(prop.getProperty("typeInfo").replace(" ", ""));
					if (typeInfo!= 0) {
						// For example, with periodeInfo 5, minute 35 starts a scroll screen and
						// minute 36 does not.
						if (calendar.get(Calendar.MINUTE) % periodeInfo == 0) {
							
							contentPane.remove(panelPrieres);
							contentPane.remove(Entete);
							contentPane.remove(DateHeure);
							
							// le vendredi avant dohr, on force le type 2 "douaa"
							if (!notDorhJoumou3a()) {
								// Reached only on Friday while dohr is next, when the douaa/info
								// alternation is always used.
								typeInfo = 2;
							}
			
							if (typeInfo == 1) {
								JPanelTexteDefilant.scrollingText("Info", f, couleurInfo,  fondInfo);
							} else 
								
								if (prochaineSalat.getCompteur() == 1) {
									JPanelTexteDefilant.scrollingText(prochaineSalat.getFileDouaa(), f, couleurInfo, prochaineSalat.getCouleurDouaa());
									prochaineSalat.setCompteur(2);
									
								} else {
									JPanelTexteDefilant.scrollingText("Info", f,  couleurInfo, prochaineSalat.getCouleurDouaa());
									prochaineSalat.setCompteur(1);
									
								}
							
							contentPane.revalidate();
							f.setExtendedState(JFrame.MAXIMIZED_BOTH);
							f.setVisible(true);
							
							try {
								// On the first run this wait replaces the end-of-loop alignment;
								// diffSec becomes 0 so that the later wait adds nothing.
								if (premierLancement) {
									Thread.sleep(diffSec*1000); // une premiere fois pour se synchroniser sur la minute
									diffSec= 0;
								}
								else {
									// si c'est un vendredi, que la prochaine priere est dohr et qu'il reste plus de 25 minutes,
									// le temps du defilement est multiplie par 3
									if (  prochaineSalat.getTempsEnMin() > tempsNow + 25 && !notDorhJoumou3a())
										Thread.sleep(dureeInfo * 1000 * 3);
									else 
										Thread.sleep(dureeInfo * 1000);	
									infoApresInfo=0; // si c'est zero on n'attend pas le passage de la minute
								}
								// Puts back the header, a fresh prayer row and the footer that the
								// scroll screen replaced.
								contentPane.removeAll();
								contentPane = f.getContentPane();
								contentPane.setLayout(new BorderLayout());
								miseEnFormePanelPrieres(false);
								contentPane.add(Entete, BorderLayout.PAGE_START);
								contentPane.add(panelPrieres, BorderLayout.CENTER);
								contentPane.add(DateHeure, BorderLayout.PAGE_END);
								contentPane.repaint();
								contentPane.revalidate();
								f.setExtendedState(JFrame.MAXIMIZED_BOTH);
								f.setVisible(true);
			
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				} 	

			try {
				// The first pass sleeps the remaining seconds of the launch minute; after that,
				// each wait lasts until the next minute starts.
				if (premierLancement ) {
					Thread.sleep(diffSec*1000);
					premierLancement=false;
					} else {
						calendar.setTime(new Date());
						// At 10:15:42 with infoApresInfo 1 this sleeps 18000 ms; with 0 it does
						// not sleep.
						Thread.sleep((60-calendar.get(Calendar.SECOND))*1000*infoApresInfo); // au debut de chaque minute
					}
			} catch (InterruptedException e) {
				
			}
		}
	}
	
	/**
	 * Builds a new one-row GridLayout with five cells from the current Horaire fields and stores
	 * it in panelPrieres; the caller must remove the old row and add this one.
	 */
	void miseEnFormePanelPrieres(boolean ikama)  {

		panelPrieres = new JPanel();
		panelPrieres.setLayout(new GridLayout());
		// With a 1080-pixel screen the row is Math.round(324.0) = 324 pixels high.
		panelPrieres.setPreferredSize(new Dimension(10000, (int) Math.round(hEcran * 0.3)));
		panelPrieres.setMaximumSize(new Dimension(10000, (int) Math.round(hEcran * 0.3)));

		panelPrieres1 = new PrierePanel().mettreEnForme(icha.getMb(), icha.getPriereCouleur(), icha.getImage(),
				icha.getNom(), icha.getHeure_p() + ":" + completerZero(icha.getMin_p()), icha.getCouleurNom(), null, changementHeure);

		panelPrieres2 = new PrierePanel().mettreEnForme(maghreb.getMb(), maghreb.getPriereCouleur(), maghreb.getImage(),
				maghreb.getNom(), maghreb.getHeure_p() + ":" + completerZero(maghreb.getMin_p()), maghreb.getCouleurNom(), null, changementHeure);

		panelPrieres3 = new PrierePanel().mettreEnForme(asr.getMb(), asr.getPriereCouleur(), asr.getImage(),
				asr.getNom(), asr.getHeure_p() + ":" + completerZero(asr.getMin_p()), asr.getCouleurNom(), null, changementHeure);

		panelPrieres4 = new PrierePanel().mettreEnForme(dohr.getMb(), dohr.getPriereCouleur(), dohr.getImage(),
				dohr.getNom(), dohr.getHeure_p() + ":" + completerZero(dohr.getMin_p()), dohr.getCouleurNom(), null, changementHeure);

		// Sobh and chourouk hours get a literal leading 0, so 5 and 7 minutes display as 05:07.
		panelPrieres5 = new PrierePanel().mettreEnForme(sobh.getMb(), sobh.getPriereCouleur(), sobh.getImage(),
				sobh.getNom(), "0" + sobh.getHeure_p() + ":" + completerZero(sobh.getMin_p()), sobh.getCouleurNom(),
				"0" + chourouk.getHeure_p() + ":" + completerZero(chourouk.getMin_p()), changementHeure);
		// When ikama is requested and a prayer is current, its cell is replaced by a countdown of
		// attente minus 1 minutes; the identity tests work because salatNow points at one of these
		// same objects.
		if (salatNow != null && ikama) {
			panelIkama = new IkamaPanelPetite().mettreEnForme(image_ikama, salatNow.getAttente_p() - 1, hEcran, salatNow.getNom(), sonIkama);
			 if (salatNow == sobh) {
				 panelPrieres5 = panelIkama;
			 }											
			 else if (salatNow == dohr) {
				 panelPrieres4 = panelIkama;
			 }
			 else if (salatNow == asr) {
				 panelPrieres3 = panelIkama;
			 }
			 else if (salatNow == maghreb) {							
				 panelPrieres2 = panelIkama;	
			 }
			 else if (salatNow == icha) {
				 panelPrieres1 = panelIkama;
			 }
		}
		
		panelPrieres.add(panelPrieres1);
		panelPrieres.add(panelPrieres2);
		panelPrieres.add(panelPrieres3);
		panelPrieres.add(panelPrieres4);
		panelPrieres.add(panelPrieres5);

	}

	/**
	 * Loads the month's CSV, for example March gives "3.csv", and takes row date-1, so the 1st is
	 * row 0. It maps that row to a Jour whose times come in the order sobh, dohr, asr, maghreb,
	 * icha, chourouk, then marks the next prayer.
	 */
	void extraireInfosJour() throws IOException {
		
		now = new Date();
		calendar.setTime(now);
		tempsNow = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

		fichierDuJour = new CsvFile(CsvFileHelper.getResource(
				(( calendar.get(Calendar.MONTH)+1) + ".csv")));

		jour = Jour.mapToJour(fichierDuJour.getSearchLine(calendar.get(Calendar.DATE) - 1), image_off, couleurNom_off, white, priereCouleur_off, changementHeure);
	    
		// getHoraires is read by fixed index, so the row must give the six times in that order.
		sobh = jour.getHoraires().get(0);
	    dohr = jour.getHoraires().get(1);	
	    // Dohr is renamed for the Friday prayer and gets its own douaa file.
	    if ( calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
	    	if (changementHeure == 1) {
	    		dohr.setNom("Joumoua|الجمعة"	);
	    	}
	    	else
	    		dohr.setNom("الجمعة"	);
	    	
	    	// Fridays use the douaa file named here for dohr instead of the one given by the row.
	    	dohr.setFileDouaa("Fadl_j");
	    	// Dohr takes the configured Friday time, and tempsEnMin is recomputed from it so the
	    	// adhan match and the highlight test use the same value.
	    	dohr.setHeure_p(joumouaH);
	    	dohr.setMin_p(joumouaM);
	    	dohr.setTempsEnMin((dohr.getHeure_p()*60 + dohr.getMin_p()));	
	    }
	    asr = jour.getHoraires().get(2);
	    maghreb = jour.getHoraires().get(3);
	    icha = jour.getHoraires().get(4);
	    chourouk = jour.getHoraires().get(5);

	    
	    // mise en evidence de la prochaine priere
		
		if ((sobh.getHeure_p() * 60 + sobh.getMin_p()) + sobh.getAttente_p() > tempsNow) {
			
			// The first prayer whose time plus its wait is still ahead is highlighted. Dohr at
			// 12:45 with a wait of 15 gives 780, so it stays highlighted through 12:59 and not at
			// 13:00. Icha is the fallback until the midnight reload.
			sobh.setImage(image_on);
			sobh.setCouleurNom(couleurNom_on);			
			sobh.setMb(yellow);
			sobh.setPriereCouleur(priereCouleur_on);
			prochaineSalat = sobh;
			
		} else if ((dohr.getTempsEnMin() + dohr.getAttente_p()) > tempsNow) {

			dohr.setImage(image_on);
			dohr.setCouleurNom(couleurNom_on);
			dohr.setMb(yellow);
			dohr.setPriereCouleur(priereCouleur_on);

			// Only the prayer just before the highlighted one gets the right-hand white border.
			sobh.setMb(whiteright); // bordure blanche a droite pour la priere precedente
			prochaineSalat = dohr;
			
		} else if ((asr.getTempsEnMin() + asr.getAttente_p()) > tempsNow) {

			asr.setImage(image_on);
			asr.setCouleurNom(couleurNom_on);
			asr.setMb(yellow);
			asr.setPriereCouleur(priereCouleur_on);

			dohr.setMb(whiteright);
			prochaineSalat = asr;

		} else if ((maghreb.getTempsEnMin() + maghreb.getAttente_p()) > tempsNow) {
		
			
			maghreb.setImage(image_on);
			maghreb.setCouleurNom(couleurNom_on);
			maghreb.setMb(yellow);
			maghreb.setPriereCouleur(priereCouleur_on);

			asr.setMb(whiteright);
			prochaineSalat = maghreb;

		} else {
			
			icha.setImage(image_on);
			icha.setCouleurNom(couleurNom_on);
			icha.setMb(yellow);
			icha.setPriereCouleur(priereCouleur_on);
			maghreb.setMb(whiteright);
			prochaineSalat = icha;
		}
	}
	
	/**
	 * Returns false only on a Friday while dohr is the next prayer, and true on every other day or
	 * when any other prayer is next.
	 */
	boolean notDorhJoumou3a() {
		// permet d'eviter le vendredi a Dorh d'afficher ikama
		
		if ((prochaineSalat != dohr && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ) || calendar.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) 
			return true;
		return false;
	}
	
	
	/**
	 * Pads single digits to two characters for the clock display, so 7 gives "07" and 12 gives
	 * "12".
	 */
	String completerZero(int val) {
		if (val < 10)
			return "0" + val;
		return String.valueOf(val);
	}
}
