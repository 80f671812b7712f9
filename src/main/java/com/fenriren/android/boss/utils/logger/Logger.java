package com.fenriren.android.boss.utils.logger;

public final class Logger {

  private static final Printer printer = new LoggerPrinter();
  private Logger() {
    // Hidden constructor.
  }

  /**
   * The tag and method count apply only to the next log call on the calling thread.
   */
  public static Printer tag(String tag) {
    return printer.tag(tag, printer.getSettings().methodCount);
  }
  
  /**
   * Logs a bare error marker with the default tag.
   */
  public static void error() {
    printer.error("error");
  }

  public static void setUp(){
  }
  
  public static void tearDown() {
  }
  
}
