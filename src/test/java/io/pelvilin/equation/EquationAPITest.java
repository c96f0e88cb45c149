/*
 * Pins the behaviour EquationAPI gives an implementation that overrides nothing, using a Mockito
 * mock of the interface. One test checks that the one-argument backfill request forwards to the
 * two-argument form with a null consumer. Another checks that a transfer request yields a future
 * that has already failed. Two more fix the results of the write operations and the read
 * operations. Each test builds fresh empty key and model objects, so no state passes from one test
 * to the next.
 */
package io.pelvilin.equation;

import io.pelvilin.clientdata.attachment.AttachmentKey;
import io.pelvilin.clientdata.canvas.CanvasKey;
import io.pelvilin.clientdata.channel.ChannelKey;
import io.pelvilin.clientdata.message.MessageKey;
import io.pelvilin.clientdata.recipient.RecipientKey;
import io.pelvilin.equation.export.ExportOptions;
import io.pelvilin.equation.model.Message;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

/**
 * Runs the interface's own default methods; the abstract ones answer with nothing.
 */
class EquationAPITest {

    /**
     * JUnit creates a new test instance for each method, so every test gets its own mock, and
     * verify sees only the calls made in that test.
     */
    private final EquationAPI api = mock(EquationAPI.class, CALLS_REAL_METHODS);

    @Test
    void requestBackfillForwardsToTheFeedbackFormWithNoConsumer() {
        MessageKey key = new MessageKey();

        api.requestBackfill(key);

        // This passes because the mock records calls that a default body makes on the same object;
        // the forwarded call must carry the same key and a null second argument.
        verify(api).requestBackfill(key, null);
    }

    @Test
    @SuppressWarnings("unchecked")
    void requestTransferAnswersAnAlreadyFailedFuture() {
        Consumer<String> callback = mock(Consumer.class);

        CompletableFuture<Void> transfer = api.requestTransfer(callback, new byte[32], null);

        // join wraps the failure in a CompletionException, so the original exception is read back
        // through getCause, and the test requires only that it be unchecked.
        CompletionException failure = assertThrows(CompletionException.class, transfer::join);
        assertInstanceOf(RuntimeException.class, failure.getCause());
        // The callback must not be invoked at all when the transfer fails.
        verifyNoInteractions(callback);
    }

    @Test
    void writeDefaultsReportWhatTheyDid() throws IOException {
        RecipientKey recipient = new RecipientKey();
        MessageKey key = new MessageKey();

        // These are the values that must hold with nothing overridden: 0 for both sends and -1 for
        // a reaction. Canvas deletion and both cheat calls give false. The nickname call gives
        // true even with a null recipient, as do the mute and session calls, and a poll gives
        // null.
        assertEquals(0, api.sendMessage(recipient, new Message()));
        assertEquals(0, api.sendGroupMessage(recipient, new Message()));
        assertEquals(-1, api.sendReaction("+1", key, false));
        assertFalse(api.deleteCanvas(new CanvasKey()));
        assertFalse(api.enableCheats(true));
        assertFalse(api.setCheatFor("cheat", true));
        assertTrue(api.updateNickInfo(null, "given", "last", "note"));
        assertTrue(api.updateMuteUntil(recipient, 1000L));
        assertTrue(api.deleteSessionsForRecipient(recipient));
        assertNull(api.createPoll(recipient, "question", List.of("yes", "no"), false));
    }

    @Test
    void readDefaultsReturnNothing() {
        MessageKey key = new MessageKey();
        ChannelKey channel = new ChannelKey();
        RecipientKey recipient = new RecipientKey();
        AttachmentKey attachment = new AttachmentKey();

        // Whether a result comes from a default body or from Mockito's answer for an abstract
        // method, each list read must return an empty list rather than null. Each single-value
        // read must return null.
        assertEquals(List.of(), api.getMessageHistory(key));
        assertEquals(List.of(), api.getReceiptsByMessageKey(key));
        assertEquals(List.of(), api.getStories());
        assertEquals(List.of(), api.getCanvasListByChannel(channel));
        assertEquals(List.of(), api.getCanvasHistory(channel, "canvas"));
        assertEquals(List.of(), api.getPinMessages(channel));
        assertEquals(List.of(), api.getMessageAnalysisEntries());
        assertNull(api.getChannelForRecipientKey(recipient));
        assertNull(api.getAttachmentStatus(attachment));
        assertNull(api.getAttachmentInputStream(attachment));
        assertNull(api.exportConversation(recipient, new ExportOptions(), new File("export")));
        assertNull(api.registerAccount("+15550100", "captcha", "sms"));
        assertNull(api.confirmRegistrationCode("123456"));
    }
}
