package evriro.gsqlparser.pp.print;

import java.io.OutputStream;

public class PrinterFactory {

    /** a printer that writes the token text to out */
    public static IPrinter createTextPrinter(OutputStream out) {
        TextPrinter printer = new TextPrinter();
        printer.setOut(out);
        return printer;
    }
}
