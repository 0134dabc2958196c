package com.valnetec.sm.business.module;

/**
 * A command for a device. Its text, given by toString(), is the command word followed by the
 * arguments in order, comma-separated.
 */
public class SendMessage {

    private final String text;

    public SendMessage(String command, String... args) {
        StringBuilder buf = new StringBuilder(command);
        // With no arguments the text is the command word alone; ("CLEARSMS", "7") gives
        // "CLEARSMS,7".
        for (String arg : args) {
            buf.append(',').append(arg);
        }
        text = buf.toString();
    }

    public String toString() {
        return text;
    }

}
