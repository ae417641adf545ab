/*
 * Routes SDK log calls at five levels to a pluggable ExternalLogger when one is set, otherwise to
 * android.util.Log, after dropping calls whose level is below the static logLevel threshold. Each
 * message is wrapped by buildLogMessage or buildExceptionMessage with a level prefix, the fixed
 * tag, pid, thread id, a class label and the caller's file and line, read from a fixed stack
 * depth. On the android Log path, info messages and logException traces are also queued on a
 * single-thread executor that appends them to the file handled by LogFileManager when LogSwitch
 * allows. Stack-dump helpers print current or given frames through debug or info, filtered by a
 * shared keyword.
 */
package com.duowan.mobile.utils;

import android.os.Process;

import com.bratevik.e.ExternalLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.IllegalFormatException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * SDK 日志工具类: 日志交给外部 logger, 未设置时使用 android Log; info 级别的日志同时异步写入文件 <br>
 */
public class SdkLogger {

    /**
     * Suppression threshold for all public log methods. A call is dropped when logLevel exceeds
     * that method's limit: 0 for verbose, 1 for debug, 3 for info, 5 for warn and 7 for error.
     * With the default 0 everything is emitted, 2 drops verbose and debug, and 8 drops everything.
     */
    private static int logLevel = 0; // 日志的级别
    /**
     * While null, every message goes to android.util.Log. Once set, it receives all levels, and
     * the file writing done on the Log path is skipped.
     */
    private static ExternalLogger externalLogger = null;

    private static long smallFileSize = 1024 * 128;
    private static long largeFileSize = 1024 * 256;

    /**
     * One worker thread, so queued file writes run one at a time, in the order they were
     * submitted, off the calling thread.
     */
    private static ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Default keyword for dumpStack, dumpStackTagged and dumpElements. It is held in an
     * AtomicReference so that a filter set on one thread is seen by dumps on other threads.
     */
    private static AtomicReference<String> stackFilter = new AtomicReference<String>("com.duowan.mobile");  // 帮助调试中堆栈输出的过滤条件

    private static String getTag(){
        return "[YYSDK]";
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogFilePath(String filePath) {
        LogFileManager.setFilePath(filePath);
    }

    private static boolean isLoggable() {
        return true;
    }

    /**
     * Sets the implementation of external logger to be used by sdk<br>
     * 设置sdk外部的 日志log实现，在sdk中printf日志时以此logger
     *
     * @param logger the logger implemented by library user
     */
    public static void setExternalLogger(Object logger) {
        // An object that is not an ExternalLogger fails here with ClassCastException. Passing null
        // switches output back to android.util.Log.
        externalLogger = (ExternalLogger) logger;
    }

    public static void verboseFormat(Object cls, String format, Object... args) {
        if (logLevel > 0 || !isLoggable()) {

        } else {
            try {
                // Formatting runs before the stack lookups. A pattern that does not match its
                // arguments throws IllegalFormatException, which is printed to stderr, and the
                // whole message is dropped.
                String fullformat = String.format(format, args);
                int lineNumber = getCallerLineNumber();

                String filename = getCallerFileName();
                String str = buildLogMessage(LogLevel.LEVEL_VERBOSE, cls, filename,
                        lineNumber, fullformat);
                if (externalLogger != null) {
                    externalLogger.verbose(getTag(), str);
                } else {
                    android.util.Log.v(getTag(), str);
                }

            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public static void verbose(Object cls, String str) {
        if (logLevel > 0 || !isLoggable()) {

        } else {
            int lineNumber = getCallerLineNumber();
            String filename = getCallerFileName();
            String fullStr = buildLogMessage(LogLevel.LEVEL_VERBOSE, cls, filename, lineNumber,
                    str);
            if (externalLogger != null) {
                externalLogger.verbose(getTag(), fullStr);
            } else {
                android.util.Log.v(getTag(), fullStr);
            }
        }
    }

    public static void debugFormat(Object cls, String format, Object... args) {
        if (logLevel > 1 || !isLoggable()) {

        } else {
            try {
                String fullformat = String.format(format, args);
                int lineNumber = getCallerLineNumber();

                String filename = getCallerFileName();
                String str = buildLogMessage(LogLevel.LEVEL_DEBUG, cls, filename, lineNumber,
                        fullformat);
                if (externalLogger != null) {
                    externalLogger.debug(getTag(), str);
                } else {
                    android.util.Log.d(getTag(), str);
                }

            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns str unchanged (not the decorated text) when it passes the level check, and an empty
     * string when logLevel is above 1.
     */
    public static String debug(Object cls, String str) {
        if (logLevel > 1) {
            str = "";
        } else if (!isLoggable()) {
        } else {
            int lineNumber = getCallerLineNumber();
            String filename = getCallerFileName();
            String fullStr = buildLogMessage(LogLevel.LEVEL_DEBUG, cls, filename, lineNumber, str);
            if (externalLogger != null) {
                externalLogger.debug(getTag(), fullStr);
            } else {
                android.util.Log.d(getTag(), fullStr);
            }
        }

        return str;
    }

    public static void debugException(Object cls, Throwable ex) {
        if (logLevel > 1 || !isLoggable()) {

        } else {

            int lineNumber = getCallerLineNumber();
            String filename = getCallerFileName();
            String methodName = getCallerMethodName();
            // Unlike buildLogMessage, this text includes the caller's method name and carries no
            // message of its own; the exception is passed beside it.
            String str = buildExceptionMessage(cls, methodName, filename, lineNumber);

            if (externalLogger != null) {
                // The external logger has no debug call that takes a Throwable, so its stack trace
                // goes into the message.
                externalLogger.debug(getTag(), str + '\n' + android.util.Log.getStackTraceString(ex));
            } else {
                android.util.Log.d(getTag(), str, ex);
            }

        }
    }

    public static void infoFormat(Object cls, String format, Object... args) {
        if (logLevel > 3) {

        } else {
            try {
                String fullformat = String.format(format, args);
                int lineNumber = getCallerLineNumber();
                String filename = getCallerFileName();
                String str = buildLogMessage(LogLevel.LEVEL_INFO, cls, filename, lineNumber,
                        fullformat);
                if (externalLogger != null) {
                    externalLogger.info(getTag(), str);
                } else {
                    android.util.Log.i(getTag(), str);
                    // Only the android Log path copies info text to the file, and it does so
                    // asynchronously, so this call returns before the write happens.
                    writeFile(str);
                }
            } catch (IllegalFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public static void info(Object cls, String str) {
        if (logLevel > 3) {
        } else {

            int lineNumber = getCallerLineNumber();
            String filename = getCallerFileName();
            String fullStr = buildLogMessage(LogLevel.LEVEL_INFO, cls, filename, lineNumber, str);

            if (externalLogger != null) {
                externalLogger.info(getTag(), fullStr);
            } else {
                android.util.Log.i(getTag(), fullStr);
                writeFile(fullStr);
            }
        }
    }

    public static void warnFormat(Object cls, String format, Object... args) {
        if (logLevel > 5) {

        } else {
            // Here and in errorFormat, any Exception is caught and printed, not only format
            // errors, so an exception thrown by the external logger also stops here.
            try {
                String fullformat = String.format(format, args);
                int lineNumber = getCallerLineNumber();

                String filename = getCallerFileName();
                String str = buildLogMessage(LogLevel.LEVEL_WARN, cls, filename, lineNumber,
                        fullformat);
                if (externalLogger != null) {
                    externalLogger.warn(getTag(), str);
                } else {
                    android.util.Log.w(getTag(), str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void warn(Object cls, String str) {
        if (logLevel > 5) {

        } else {
            int lineNumber = getCallerLineNumber();

            String filename = getCallerFileName();
            String fullStr = buildLogMessage(LogLevel.LEVEL_WARN, cls, filename, lineNumber, str);
            if (externalLogger != null) {
                externalLogger.warn(getTag(), fullStr);
            } else {
                android.util.Log.w(getTag(), fullStr);
            }
        }
    }

    public static void errorFormat(Object cls, String format, Object... args) {
        if (logLevel > 7) {

        } else {
            try {
                String fullformat = String.format(format, args);
                int lineNumber = getCallerLineNumber();

                String filename = getCallerFileName();
                String str = buildLogMessage(LogLevel.LEVEL_ERROR, cls, filename, lineNumber,
                        fullformat);
                if (externalLogger != null) {
                    externalLogger.error(getTag(), str);
                } else {
                    // When the last argument is a Throwable, it is also handed to Log.e so its
                    // stack trace is printed. String.format ignores surplus arguments, so
                    // errorFormat(this, "load %s failed", id, ex) gives the text "load <id>
                    // failed" plus ex's trace. The external logger path gets only the text.
                    if (args.length > 0) {
                        Object last = args[args.length - 1];
                        if (last instanceof Throwable) {
                            Throwable ex = (Throwable) last;
                            android.util.Log.e(getTag(), str, ex);
                        } else {
                            android.util.Log.e(getTag(), str);
                        }
                    } else {
                        android.util.Log.e(getTag(), str);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void error(Object cls, String str) {
        if (logLevel > 7) {

        } else {
            int lineNumber = getCallerLineNumber();
            String filename = getCallerFileName();
            String fullStr = buildLogMessage(LogLevel.LEVEL_ERROR, cls, filename, lineNumber, str);
            if (externalLogger != null) {
                externalLogger.error(getTag(), fullStr);
            } else {
                android.util.Log.e(getTag(), fullStr);
            }
        }
    }

    public static void errorException(Object cls, Throwable ex) {
        if (logLevel > 7) {

        } else {

            int lineNumber = getCallerLineNumber();
            String filename = getCallerFileName();
            String methodName = getCallerMethodName();
            String str = buildExceptionMessage(cls, methodName, filename, lineNumber);
            if (externalLogger != null) {
                // The external logger receives the Throwable as a separate argument here, whereas
                // debugException has to fold the trace into the text.
                externalLogger.error(getTag(), str, ex);
            } else {
                android.util.Log.e(getTag(), str, ex);
            }
        }
    }

    /**
     * Logs the message with the exception at error level; on the android Log path the stack also
     * goes to the log file.
     */
    public static void logException(Object cls, String str, Throwable ex) {
        if (logLevel > 7) {

        } else {
            int lineNumber = getCallerLineNumber();
            String filename = getCallerFileName();
            String fullStr = buildLogMessage(LogLevel.LEVEL_ERROR, cls, filename, lineNumber, str);
            if (externalLogger != null) {
                externalLogger.error(getTag(), fullStr, ex);
            } else {
                android.util.Log.e(getTag(), fullStr, ex);
                // Only this path writes the trace to the file. The message and trace are joined
                // into one string so they stay together in a single queued write.
                writeExceptionToFile(fullStr, ex);
            }
        }
    }

    /**
     * A String labels the message as given. Any other object is labelled by its class's simple
     * name, which is empty for an anonymous class. A null cls throws NullPointerException from
     * getClass.
     */
    private static String getObjectTag(Object object) {
        String clsName = null;
        if (object instanceof String) {
            clsName = (String) object;
        } else {
            clsName = object.getClass().getSimpleName();
        }
        return clsName;
    }

    public static String getFeedbackLogName() {
        return "FeedBackLogString";
    }

    private static void writeFile(final String str) {
        writeFileAsync(str);

    }

    private static void writeFileAsync(final String str) {
        writeExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // LogSwitch is checked when the task runs on the worker thread, not when it was
                // queued. Messages still waiting when the switch turns off are therefore dropped.
                if (LogSwitch.isEnabled()) {
                    try {
                        LogFileManager.writeToFile(LogFileManager.getLogDir(),
                                LogFileManager.getLogFileName(), str);
                    } catch (Throwable e) {
                        android.util.Log.e("YLogs", "writeLogToFile fail, " + e);
                    }
                }
            }
        });
    }

    private static void writeExceptionToFile(String str, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The message is written straight into the StringWriter that pw wraps. The final string is
        // therefore the message, a newline, then the trace printed through pw.
        sw.write(str);
        sw.write("\n");
        ex.printStackTrace(pw);
        writeFileAsync(sw.toString());
    }

    /**
     * For cls "Player", method run at Player.java:42, pid 1234 and thread id 7, this gives "E/:
     * [YYSDK]Player Exception occurs at (P:1234)(T:7) at run (Player.java:42)". The class label
     * follows the same rule as getObjectTag.
     */
    private static String buildExceptionMessage(Object cls, String methodName, String filename,
            int lineNumber
    ) {
        StringBuilder sb = new StringBuilder();
        sb.append("E/: ");
        sb.append(getTag());
        String clsName;
        if (cls instanceof String) {
            clsName = (String) cls;
        } else {
            clsName = cls.getClass().getSimpleName();
        }
        sb.append(clsName);
        sb.append(" Exception occurs at ");

        sb.append("(P:");
        sb.append(Process.myPid());
        sb.append(")");
        sb.append("(T:");
        sb.append(Thread.currentThread().getId());
        sb.append(") at ");

        sb.append(methodName);
        sb.append(" (");
        sb.append(filename);
        sb.append(":");
        sb.append(lineNumber);
        sb.append(")");

        return sb.toString();
    }

    /**
     * For LEVEL_INFO, cls "Net", str "connected", caller Net.java:88, pid 1234 and thread id 7,
     * the result is "I/: [YYSDK]connected(P:1234)(T:7)(C:Net)at (Net.java:88)". The message
     * follows the tag with no space. An unknown level falls back to the info prefix.
     */
    private static String buildLogMessage(int level, Object cls, String filename, int lineNumber,
            String str
    ) {
        StringBuilder sb = new StringBuilder();
        switch (level) {
        case LogLevel.LEVEL_VERBOSE:
            sb.append("V/: ");
            break;
        case LogLevel.LEVEL_DEBUG:
            sb.append("D/: ");
            break;
        case LogLevel.LEVEL_INFO:
            sb.append("I/: ");
            break;
        case LogLevel.LEVEL_WARN:
            sb.append("W/: ");
            break;
        case LogLevel.LEVEL_ERROR:
            sb.append("E/: ");
            break;
        default:
            sb.append("I/: ");
            break;
        }
        sb.append(getTag());
        sb.append(str);

        sb.append("(P:");
        sb.append(Process.myPid());
        sb.append(")");
        sb.append("(T:");
        sb.append(Thread.currentThread().getId());
        sb.append(")");

        sb.append("(C:");
        sb.append(getObjectTag(cls));
        sb.append(")");

        // append location
        sb.append("at (");
        sb.append(filename);
        sb.append(":");
        sb.append(lineNumber);
        sb.append(")");

        return sb.toString();
    }

    /**
     * Index 4 assumes a fixed chain: this helper is called directly from a public logging method,
     * and the frame at 4 is that method's caller. Adding a wrapper level, or calling from anywhere
     * else, shifts the result. Lines that dumpElementsFiltered sends through logLine, for example,
     * report logLine's location in this file.
     */
    private static String getCallerFileName() {
        return Thread.currentThread().getStackTrace()[4].getFileName();
    }

    private static int getCallerLineNumber() {
        return Thread.currentThread().getStackTrace()[4].getLineNumber();
    }

    private static String getCallerMethodName() {
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }

    // 打印当前线程堆栈（dump stack）
    public static void dumpStack() {
        dumpStackFull(getTag(), getStackFilter(), false, false);
    }

    public static void dumpStackTagged(String tag) {
        dumpStackFull(tag, getStackFilter(), false, false);
    }

    public static void dumpStackFiltered(String tag, String keywordFilter) {
        dumpStackFull(tag, keywordFilter, false, false);
    }

    /**
     * Frames come from the current thread, so they include this method and the stack-walking
     * frames above it. With the default filter, this method's own frame matches, because its class
     * name contains the filtered package name.
     */
    public static void dumpStackFull(String tag, String keywordFilter, boolean showAll, boolean info) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        dumpElementsFiltered(elements, tag, keywordFilter, showAll, info);
    }

    public static void setStackFilter(String keywordFilter) {
        stackFilter.set(keywordFilter);
    }

    public static String getStackFilter() {
        return stackFilter.get();
    }

    public static void dumpElements(StackTraceElement[] elements, String tag) {
        dumpElementsFiltered(elements, tag, getStackFilter(), false, false);
    }

    // 用特定的tag和过滤条件打印栈元素
    public static void dumpElementsFiltered(StackTraceElement element[], String tag,
            String keywordFilter, boolean showAll, boolean info) {
        logLine(tag, "------------------------------------", info);
        for (StackTraceElement e : element) {
            String line = e.toString();
            // A frame is printed when showAll is set or when its text contains keywordFilter. With
            // showAll false and a filter that LogTextUtils.isEmpty reports empty, only the two
            // separator lines are logged.
            if (showAll || (!LogTextUtils.isEmpty(keywordFilter) && line.indexOf(keywordFilter) != -1)) {
                logLine(tag, line, info);
            }
        }
        logLine(tag, "------------------------------------", info);

    }

    /**
     * Each line goes through info or debug, so it is subject to the logLevel thresholds and gets
     * the full decorated prefix. With info true and no external logger, the lines also reach the
     * log file.
     */
    private static void logLine(String tag, String line, boolean info) {
        if (info) {
            info(tag, line);
        } else {
            debug(tag, line);
        }
    }

    /**
     * Returns exactly the text printStackTrace would print, including any causes.
     */
    public static String stackTraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Return string for current call stack.
     * @return a string representing the current call stack.
     */
    public static String currentStackTraceToString() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The result begins with the stack-walking frames and this method's own frame, before the
        // frames of the caller.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement e : elements) {
            pw.println(e.toString());
        }
        return sw.toString();
    }

    /**
     * Values 1 to 5 only choose the prefix in buildLogMessage. They are not compared with
     * logLevel, whose thresholds use a different scale.
     */
    public static class LogLevel {
        public final static int LEVEL_VERBOSE = 1;
        public final static int LEVEL_DEBUG = 2;
        public final static int LEVEL_INFO = 3;
        public final static int LEVEL_WARN = 4;
        public final static int LEVEL_ERROR = 5;
    }

}
