/*
 * Loads an HTML file into a text pane shown in a frame, hands that pane to the printer as its
 * pageable content, then opens the preview dialog and acts on the code it returns: printing,
 * showing page setup, or logging a cancel. After that the process exits.
 */
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

class J2PrinterWorksSimplePrintPreviewDialog {
    static J2Printer printer;
    static JList list;
    static JCheckBox checkbox;
    public static void main(String [] args) {
        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader in = new BufferedReader(new FileReader("J2PrinterWorksFreeTrialLicense.html"));
            String inString = null;
            // readLine strips line endings, so each line gets a '\n' back to keep the HTML's line
            // structure.
            while((inString = in.readLine()) != null) {
                sb.append(inString);
                sb.append('\n');
            }
            in.close();
        } catch(IOException iox) {}
        JTextPane textPane = new JTextPane();
        textPane.setContentType("text/html");
        textPane.setText(sb.toString());
        
        JFrame frame = new JFrame("Simple Print Preview test");
        frame.getContentPane().setLayout(new BorderLayout());
        JScrollPane sp = new JScrollPane(textPane);
        frame.getContentPane().add(sp, BorderLayout.CENTER);
        // Eight by ten times 72 gives a 576 by 720 pixel frame.
        frame.setSize(8*72, 10*72);
        frame.setVisible(true);
        
        printer = new J2Printer();
        printer.setSeparatePrintThread(false);
        printer.addPageable(new J2TextPrinter(textPane));
        // The dialog is modal, so showDialog blocks here until a button or the close box hides it,
        // then returns the recorded code.
        int rc = (new SimplePrintPreviewDialog(frame, printer)).showDialog();
        if(rc == SimplePrintPreviewDialog.PRINT) {
            printer.print();
        } else if(rc == SimplePrintPreviewDialog.PAGESETUP) {
            printer.showPageSetupDialog();
        } else if(rc == SimplePrintPreviewDialog.CANCEL) {
            System.out.println("Cancel");
        }
        // Exits explicitly because the visible frame would otherwise keep the program running.
        System.exit(0);
    }
    
}
