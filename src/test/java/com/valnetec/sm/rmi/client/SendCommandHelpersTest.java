/*
 * Checks the command helpers of SendCommandTest and CommandFactory. A helper returns the command
 * text with its arguments in order, and queues that same text in the smsend table. Every command
 * kind has a distinct first word. The array phonebook forms carry all their entries, in order.
 */
package com.valnetec.sm.rmi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnetec.sm.business.node.command.CommandFactory;
import com.valnetec.sm.common.dbutil.ConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class SendCommandHelpersTest {

    @Test
    public void addAccidentCommandCarriesItsArgumentsAndIsQueued() throws Exception {
        // D-ACC is the destination and is used only to find the queued row. The other arguments
        // should follow the command word in the order given.
        String command = SendCommandTest.sendAddAccidentCommand("D-ACC", "7", "2", "15", "断线", "1");
        assertTrue(command, command.endsWith(",7,2,15,断线,1"));
        Connection conn = ConnectionManager.getInstance().getConnection();
        PreparedStatement pstmt = conn.prepareStatement(
                "select content, msgfmt, businesscode from smsend where destid = ?");
        pstmt.setString(1, "D-ACC");
        ResultSet rs = pstmt.executeQuery();
        assertTrue(rs.next());
        // The queued content must equal the returned text exactly. Message format 15 and business
        // code "00" are expected with it.
        assertEquals(command, rs.getString("content"));
        assertEquals(15, rs.getInt("msgfmt"));
        assertEquals("00", rs.getString("businesscode"));
        // Only one row may exist for D-ACC, so the helper queues the command once.
        assertFalse(rs.next());
        ConnectionManager.getInstance().closeConnection(conn);
    }

    @Test
    public void eachKindHasItsOwnCommandWord() {
        CommandFactory f = new CommandFactory();
        String[][] book = {{"139", "张三"}};
        List<String> words = Arrays.asList(
                word(f.getTestDeviceStateCommand("1")), word(f.getReportPostionCommand("1")),
                word(f.getAutoReportPostionCommand("1", "2", "3", "4")), word(f.getClearSMSCommand("1")),
                word(f.getClearHistoryCommand("1")), word(f.getRewritePhonebookCommand("1", book)),
                word(f.getAppendPhonebookCommand("1", book)), word(f.getClearAccidentListCommand("1")),
                word(f.getDeleteAccidentByTypeCommand("1", "2")), word(f.getAddAccidentTypeCommand("1", "2", "3")),
                word(f.getAddAccidentCommand("1", "2", "3", "4", "5")), word(f.getShowInfoCommand("1", "2", "3")),
                word(f.getInitDeviceCommand("1", "2", "3")));
        // The set is the same size as the list only if no two command words are equal. The message
        // lists the words so a clash can be seen.
        assertEquals(words.toString(), words.size(), new HashSet<String>(words).size());
        // The array overload and the two-string overload of each phonebook command must share
        // their command word.
        assertEquals(word(f.getRewritePhonebookCommand("1", book)), word(f.getRewritePhonebookCommand("139", "张三")));
        assertEquals(word(f.getAppendPhonebookCommand("1", book)), word(f.getAppendPhonebookCommand("139", "张三")));
    }

    @Test
    public void arrayPhonebookCarriesEveryEntry() {
        String[][] book = {{"13900000001", "张三"}, {"13900000002", "李四"}};
        String rewrite = SendCommandTest.sendRewritePhonebookCommand("D-PB", "5", book);
        String append = SendCommandTest.sendAppendPhonebookCommand("D-PB", "5", book);
        for (String command : new String[] {rewrite, append}) {
            // Both commands end with num followed by each entry's number and name, in the order of
            // the array.
            assertTrue(command, command.endsWith(",5,13900000001,张三,13900000002,李四"));
        }
    }

    private static String word(Object command) {
        // The command word is the text before the first comma, or the whole text if there is no
        // comma.
        return command.toString().split(",")[0];
    }

}
