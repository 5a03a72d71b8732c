/*
 * Unchecked exception that pairs a wrapped throwable with a free-text context, plus static helpers
 * for string replacement, stack-trace condensing and error reporting. Wrapping an existing
 * WrappedException appends the new message to its context and returns the same object, so repeated
 * wrapping never nests. reportError builds a report string and prints it. When an applet is
 * present, it also sends the report URL-encoded as a GET query relative to the applet's code base,
 * with the static errorCode, userName or userLong, and the Java vendor and version. Each helper
 * exists twice with identical bodies.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;

public class WrappedException extends RuntimeException {
   /**
    * Space-separated messages accumulated by wrapWithContext; compressStackTrace puts this before
    * the condensed trace.
    */
   String          context;
   /**
    * Preferred user identifier for reports; when null, the u parameter falls back to userLong.
    */
   public static String  userName  = null;
   static long           userLong  = 0L;
   /**
    * Sent as the c parameter after multiplying by a constant in int arithmetic, so overflow wraps
    * silently.
    */
   public static int     errorCode = 0;
   /**
    * The same object is passed to initCause in the constructor; compressStackTrace reads this
    * field to reach the wrapped trace.
    */
   Throwable       cause;

   public static WrappedException wrapWithContextAlt(Throwable throwable, String message) {
      boolean isWrapped = throwable instanceof WrappedException;
      WrappedException wrapped;
      // Mutates and returns the existing instance, so its original stack trace is kept; e.g.
      // context "load" plus message "retry" becomes "load retry".
      if(isWrapped) {
         wrapped = (WrappedException)throwable;
         StringBuilder builder = new StringBuilder();
         WrappedException target = wrapped;
         target.context = builder.append(wrapped.context).append(' ').append(message).toString();
      } else {
         wrapped = new WrappedException(throwable, message);
      }

      return wrapped;
   }

   /**
    * Searching resumes just past the inserted replacement, so text it introduces is not rescanned:
    * replacing "a" with "aa" in "ab" gives "aab", and the next search starts at index 2 and finds
    * nothing.
    */
   static final String replaceOccurrencesAlt(String haystack, String needle, String replacement) {
      for(int index = haystack.indexOf(needle); -1 != index; index = haystack.indexOf(needle, replacement.length() + index)) {
         haystack = haystack.substring(0, index) + replacement + haystack.substring(needle.length() + index);
      }

      return haystack;
   }

   // Sends the error description to the applet's clienterror.ws endpoint.
   public static void reportError(String message, Throwable throwable) {
      // Every exception, including network failures, is caught and printed here, so reporting
      // never passes an error to the caller.
      try {
         String report = "";
         if(throwable != null) {
            report = AdjustableModeSetting.describeThrowable(throwable, 2001944104);
         }

         if(message != null) {
            // The separator is added only when both parts exist, giving the throwable description,
            // then " | ", then the message.
            if(throwable != null) {
               report = report + " | ";
            }

            report = report + message;
         }

         ModeEnum2.printError(report, -1410624699);
         // Encoding happens after the local print, so only the sent copy is escaped.
         report = ClickMode.urlEncode(report, 632627067);
         // Without an applet reference the report is only printed, never sent.
         if(AppletReference.applet != null) {
            String vendor = "Unknown";
            String version = "1.1";

            // Reading system properties can throw under a security manager; the defaults then stay
            // in place.
            try {
               vendor = System.getProperty("java.vendor");
               version = System.getProperty("java.version");
            } catch (Exception ignored) {
               ;
            }

            // The u parameter uses the encoded userName when set, otherwise userLong multiplied by
            // a constant and rendered as decimal; report is already encoded, so it goes into e as
            // is.
            URL url = new URL(AppletReference.applet.getCodeBase(), "clienterror.ws?c=" + 521557007 * errorCode + "&cs=" + 1094588909 * ModelLoader2.sequence + "&u=" + (userName != null?ClickMode.urlEncode(userName, 632627067):"" + -485527343823823469L * userLong) + "&v1=" + ClickMode.urlEncode(vendor, 632627067) + "&v2=" + ClickMode.urlEncode(version, 632627067) + "&e=" + report);
            DataInputStream stream = new DataInputStream(url.openStream());
            try {
               // One byte is read and discarded so the request completes; finally closes the
               // stream even if the read throws.
               stream.read();
            } finally {
               stream.close();
            }
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }

   /**
    * Same steps as wrapWithContextAlt; callers get back the argument itself when it is already a
    * WrappedException.
    */
   public static WrappedException wrapWithContext(Throwable throwable, String message) {
      boolean isWrapped = throwable instanceof WrappedException;
      WrappedException wrapped;
      if(isWrapped) {
         wrapped = (WrappedException)throwable;
         StringBuilder builder = new StringBuilder();
         WrappedException target = wrapped;
         target.context = builder.append(wrapped.context).append(' ').append(message).toString();
      } else {
         wrapped = new WrappedException(throwable, message);
      }

      return wrapped;
   }

   // Condenses a stack trace into method names with their line numbers.
   static String compressStackTrace(Throwable throwable) throws IOException {
      String result = "";
      // For a wrapped exception the output begins with its context, and the trace printed is that
      // of the inner cause.
      if(throwable instanceof WrappedException) {
         WrappedException wrapped = (WrappedException)throwable;
         result = wrapped.context + " | ";
         throwable = wrapped.cause;
      }

      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      throwable.printStackTrace(printWriter);
      printWriter.close();
      String trace = stringWriter.toString();
      BufferedReader reader = new BufferedReader(new StringReader(trace));
      // The first trace line holds the exception's own text; it is held back and appended last.
      String firstLine = reader.readLine();

      while(true) {
         String line = reader.readLine();
         if(line == null) {
            // Example: context "ctx" and one frame, a tab then "at a.B.run(B.java:12)", give "ctx
            // | a.B.run:12 | " followed by that first line.
            result = result + "| " + firstLine;
            return result;
         }

         // 40 and 41 are the character codes of '(' and ')'; the close search starts after the
         // open one.
         int openParen = line.indexOf(40);
         int closeParen = line.indexOf(41, 1 + openParen);
         String methodName = line;
         if(-1 != openParen) {
            methodName = line.substring(0, openParen);
         }

         methodName = methodName.trim();
         // Keeps only the text after the last space or tab, dropping the leading "at"; a line
         // without a parenthesis, such as "... 3 more", reduces to its last word.
         methodName = methodName.substring(1 + methodName.lastIndexOf(32));
         methodName = methodName.substring(1 + methodName.lastIndexOf('\t'));
         result = result + methodName;
         if(-1 != openParen && -1 != closeParen) {
            // Frames without ".java:", such as native methods, contribute the method name only;
            // slicing from javaIndex + 5 keeps the colon and line number.
            int javaIndex = line.indexOf(".java:", openParen);
            if(javaIndex >= 0) {
               result = result + line.substring(javaIndex + 5, closeParen);
            }
         }

         result = result + ' ';
      }
   }

   /**
    * Same loop as replaceOccurrencesAlt; a needle absent from haystack returns it unchanged.
    */
   static final String replaceOccurrences(String haystack, String needle, String replacement) {
      for(int index = haystack.indexOf(needle); -1 != index; index = haystack.indexOf(needle, replacement.length() + index)) {
         haystack = haystack.substring(0, index) + replacement + haystack.substring(needle.length() + index);
      }

      return haystack;
   }

   /**
    * Same steps as compressStackTrace, giving identical output for the same throwable.
    */
   static String compressStackTraceAlt(Throwable throwable) throws IOException {
      String result = "";
      if(throwable instanceof WrappedException) {
         WrappedException wrapped = (WrappedException)throwable;
         result = wrapped.context + " | ";
         throwable = wrapped.cause;
      }

      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      throwable.printStackTrace(printWriter);
      printWriter.close();
      String trace = stringWriter.toString();
      BufferedReader reader = new BufferedReader(new StringReader(trace));
      String firstLine = reader.readLine();

      while(true) {
         String line = reader.readLine();
         if(line == null) {
            result = result + "| " + firstLine;
            return result;
         }

         int openParen = line.indexOf(40);
         int closeParen = line.indexOf(41, 1 + openParen);
         String methodName = line;
         if(-1 != openParen) {
            methodName = line.substring(0, openParen);
         }

         methodName = methodName.trim();
         methodName = methodName.substring(1 + methodName.lastIndexOf(32));
         methodName = methodName.substring(1 + methodName.lastIndexOf('\t'));
         result = result + methodName;
         if(-1 != openParen && -1 != closeParen) {
            int javaIndex = line.indexOf(".java:", openParen);
            if(javaIndex >= 0) {
               result = result + line.substring(javaIndex + 5, closeParen);
            }
         }

         result = result + ' ';
      }
   }

   /**
    * Stores the message as context and records the throwable both in the field and through
    * initCause, so getCause and printed traces show it.
    */
   WrappedException(Throwable throwable, String message) {
      this.context = message;
      this.cause = throwable;
      this.initCause(throwable);
   }
}
