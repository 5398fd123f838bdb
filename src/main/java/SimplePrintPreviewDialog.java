/*
 * Modal dialog that previews the printer's pages as images, one page at a time chosen by a slider,
 * and reports which of three buttons closed it. The constructor renders page 1, builds a square
 * holder for it and wires the slider to updateUI, which rerenders the selected page and its label.
 * Each button and the window's close box store a result code in retVal and hide the dialog.
 * Because the dialog is modal, showDialog's setVisible(true) blocks until that hide and then
 * returns the stored code. The caller acts on the code; the dialog itself never prints.
 */
import com.wildcrest.j2printerworks.ImagePanel;
import com.wildcrest.j2printerworks.J2Printer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SimplePrintPreviewDialog extends JDialog {

    public static final int CANCEL = 0;
    public static final int PRINT = 1;
    public static final int PAGESETUP = 2;
    
    private J2Printer printer;

    /**
     * Starts at the int default 0, which equals CANCEL, until a button or the close box sets it.
     */
    private int retVal;
    private ImagePanel imagePanel;
    private JSlider previewSlider;
    private JLabel previewSliderLabel;

    
    SimplePrintPreviewDialog(Frame frame, J2Printer printer) {
        super(frame, "Print Preview", true); 
        this.printer = printer;
        
        setResizable(false);
        
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        // Shows page 1 at open; updateUI passes the slider value in the same position, so pages
        // are numbered from 1 here.
        imagePanel = new ImagePanel(printer.getPageImage(1, .5, BufferedImage.TYPE_INT_ARGB, true));
        imagePanel.setBackground(getContentPane().getBackground());
        JPanel imagePanelHolder = new JPanel();
        imagePanelHolder.setLayout(new BorderLayout());
        // The holder is a square with the image's larger side, e.g. a 306 by 396 image gives 396
        // by 396.
        int dim = Math.max(imagePanel.getPreferredSize().height, imagePanel.getPreferredSize().width);
        imagePanelHolder.setPreferredSize(new Dimension(dim, dim));
        imagePanelHolder.add(imagePanel, BorderLayout.CENTER);
        contentPanel.add(imagePanelHolder, BorderLayout.CENTER);
        int maxPages = printer.getPageable().getNumberOfPages();
        // With zero pages this becomes JSlider(1, 0, 1), whose minimum exceeds its maximum, so the
        // constructor throws IllegalArgumentException.
        previewSlider = new JSlider(1, maxPages, 1);
        previewSlider.setSnapToTicks(true);
        
        JPanel sliderPanel = new JPanel();
        sliderPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        sliderPanel.setLayout(new BorderLayout());
        previewSliderLabel = new JLabel("Page 1 of " + maxPages, SwingConstants.CENTER);
        sliderPanel.add(previewSliderLabel, BorderLayout.SOUTH);
        sliderPanel.add(previewSlider, BorderLayout.NORTH);
        contentPanel.add(sliderPanel, BorderLayout.SOUTH);
        // Fires on each value change, including while dragging, and rerenders the page every time.
        previewSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                previewSliderChanged();
            }
        });
        
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        JButton print = new JButton("Print");
        print.setFocusPainted(false);
        JButton pageSetup = new JButton("Page Setup");
        JButton cancel = new JButton("Cancel");
        
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(print);
        buttonPanel.add(pageSetup);
        buttonPanel.add(cancel);
        getContentPane().add(buttonPanel, BorderLayout.NORTH);
        

        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                print();
            }
        });
        
        pageSetup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pageSetup();
            }
        });
        
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });

        // Closing the window counts as Cancel, so showDialog returns CANCEL.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
                
        updateUI();
        pack();
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle dialogRect = getBounds();
        
        // Centers the dialog, e.g. a 1920 wide screen and a 500 wide dialog give (1920 - 500) / 2
        // = 710.
        int startX = (screenSize.width - dialogRect.width)/2;
        int startY = (screenSize.height - dialogRect.height)/2;
        setLocation(startX, startY);
    }
    
    void updateUI() {
        // When the slider doesn't exist yet, the render is skipped and only the repaint runs.
        if(previewSlider != null) {
            // The page count is read fresh on each call rather than cached.
            int maxPages = printer.getPageable().getNumberOfPages();
            int sliderPos = previewSlider.getValue();
            
            previewSliderLabel.setText("Page " + sliderPos + " of " + maxPages);
            imagePanel.setImage(printer.getPageImage(sliderPos, .5, BufferedImage.TYPE_INT_ARGB, true));
        }
        repaint();
    }

    void previewSliderChanged() {
        updateUI();
    }

    public int showDialog() {
        setVisible(true);
        // Reached only after print, pageSetup or cancel hides the dialog and ends the modal block.
        return retVal;
    }

    public void print() {
        // The code is stored before hiding, because hiding releases showDialog, which reads retVal
        // right away.
        retVal = PRINT;
        setVisible(false);
    }
    
    public void pageSetup() {
        retVal = PAGESETUP;
        setVisible(false);
    }

    public void cancel() {
        retVal = CANCEL;
        setVisible(false);
    }
}
