/*
 * Builds the SendMessage commands sent to devices, one method per command kind. Each method passes
 * a fixed command word and its arguments straight through, so the command text is that word
 * followed by the arguments, joined by commas. The phonebook commands also have array overloads,
 * which flatten their entries through withPhonebooks and use the same command word as the
 * two-string forms. The factory holds no state, so one instance can be shared.
 */
package com.valnetec.sm.business.node.command;

import com.valnetec.sm.business.module.SendMessage;

/**
 * Builds the commands sent to devices: each kind has a command word of its own, followed by its
 * arguments in the order they are passed.
 */
public class CommandFactory {

    public CommandFactory() {
    }

    public SendMessage getTestDeviceStateCommand(String num) {
        return new SendMessage("TESTSTATE", num);
    }

    public SendMessage getReportPostionCommand(String num) {
        return new SendMessage("REPORTPOS", num);
    }

    public SendMessage getAutoReportPostionCommand(String num, String totalPackage,
                                                   String packageInterval, String packageID) {
        return new SendMessage("AUTOREPORTPOS", num, totalPackage, packageInterval, packageID);
    }

    public SendMessage getClearSMSCommand(String num) {
        return new SendMessage("CLEARSMS", num);
    }

    public SendMessage getClearHistoryCommand(String num) {
        return new SendMessage("CLEARHISTORY", num);
    }

    /**
     * In this form the phone number is the first argument, with no leading num; REWRITEPB,139,A is
     * an example.
     */
    public SendMessage getRewritePhonebookCommand(String phoneNum, String phoneName) {
        return new SendMessage("REWRITEPB", phoneNum, phoneName);
    }

    /**
     * In this form num comes first, then every entry's number and name. With num "5" and
     * {{"139","A"}}, the text is REWRITEPB,5,139,A.
     */
    public SendMessage getRewritePhonebookCommand(String num, String[][] phoneBooks) {
        return new SendMessage("REWRITEPB", withPhonebooks(num, phoneBooks));
    }

    public SendMessage getAppendPhonebookCommand(String phoneNum, String phoneName) {
        return new SendMessage("APPENDPB", phoneNum, phoneName);
    }

    /**
     * The argument layout matches the array form of getRewritePhonebookCommand; only the command
     * word differs.
     */
    public SendMessage getAppendPhonebookCommand(String num, String[][] phoneBooks) {
        return new SendMessage("APPENDPB", withPhonebooks(num, phoneBooks));
    }

    public SendMessage getClearAccidentListCommand(String type) {
        return new SendMessage("CLEARACCIDENTS", type);
    }

    public SendMessage getDeleteAccidentByTypeCommand(String num, String type) {
        return new SendMessage("DELACCIDENTTYPE", num, type);
    }

    public SendMessage getAddAccidentTypeCommand(String num, String typeID, String accidentName) {
        return new SendMessage("ADDACCIDENTTYPE", num, typeID, accidentName);
    }

    public SendMessage getAddAccidentCommand(String num, String accidentType, String accidentID,
                                             String accidentName, String trigerMode) {
        return new SendMessage("ADDACCIDENT", num, accidentType, accidentID, accidentName, trigerMode);
    }

    public SendMessage getShowInfoCommand(String num, String message, String isReply) {
        return new SendMessage("SHOWINFO", num, message, isReply);
    }

    public SendMessage getInitDeviceCommand(String oldDeviceID, String newDeviceID, String newPinCode) {
        return new SendMessage("INITDEVICE", oldDeviceID, newDeviceID, newPinCode);
    }

    /**
     * num, then each entry's number and name in turn.
     */
    private static String[] withPhonebooks(String num, String[][] phoneBooks) {
        // One slot holds num and two slots hold each entry, so n entries give 1 + 2n slots. An
        // empty array gives just {num}.
        String[] args = new String[1 + 2 * phoneBooks.length];
        args[0] = num;
        for (int i = 0; i < phoneBooks.length; i++) {
            // Entry i fills slots 1+2i and 2+2i. For num "5" and {{"139","A"},{"138","B"}}, the
            // result is ["5","139","A","138","B"]. Only the first two elements of each entry are
            // read; an entry with fewer than two elements throws ArrayIndexOutOfBoundsException.
            args[1 + 2 * i] = phoneBooks[i][0];
            args[2 + 2 * i] = phoneBooks[i][1];
        }
        return args;
    }

}
