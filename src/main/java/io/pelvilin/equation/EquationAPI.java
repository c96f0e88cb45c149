package io.pelvilin.equation;

import io.pelvilin.clientdata.attachment.AttachmentKey;
import io.pelvilin.clientdata.attachment.AttachmentRecord;
import io.pelvilin.clientdata.canvas.CanvasDbRecord;
import io.pelvilin.clientdata.canvas.CanvasEntryDbRecord;
import io.pelvilin.clientdata.canvas.CanvasKey;
import io.pelvilin.clientdata.channel.ChannelKey;
import io.pelvilin.clientdata.channel.ChannelRecord;
import io.pelvilin.clientdata.distributionlist.DistributionListDbRecord;
import io.pelvilin.clientdata.draft.DraftRecord;
import io.pelvilin.clientdata.draft.UpdateDraftRequest;
import io.pelvilin.clientdata.group.GroupRecord;
import io.pelvilin.clientdata.keyvalue.UsernameLink;
import io.pelvilin.clientdata.message.MessageKey;
import io.pelvilin.clientdata.message.ReceiptDbRecord;
import io.pelvilin.clientdata.reaction.CreateReactionRequest;
import io.pelvilin.clientdata.recipient.RecipientKey;
import io.pelvilin.clientdata.search.SearchMessageRecord;
import io.pelvilin.clientdata.sticker.StickerPackRecord;
import io.pelvilin.clientdata.sticker.StickerRecord;
import io.pelvilin.equation.attachment.BackfillRequestUpdate;
import io.pelvilin.equation.backup.BackupStatus;
import io.pelvilin.equation.call.CallRecord;
import io.pelvilin.equation.export.ExportOptions;
import io.pelvilin.equation.message.MessagingClient;
import io.pelvilin.equation.model.Attachment;
import io.pelvilin.equation.model.Call;
import io.pelvilin.equation.model.DeviceLinkOptions;
import io.pelvilin.equation.model.FullQuoteRecord;
import io.pelvilin.equation.model.Message;
import io.pelvilin.equation.model.MessageRecord;
import io.pelvilin.equation.model.PollRecord;
import io.pelvilin.equation.model.ReactionRecord;
import io.pelvilin.equation.model.RegistrationResponse;
import io.pelvilin.equation.model.SendStickerRequest;
import io.pelvilin.equation.model.Story;
import io.pelvilin.equation.model.UpdateCanvasRequest;
import io.pelvilin.equation.provision.ProvisioningClient;
import io.pelvilin.equation.signal.MessageAnalysisEntry;
import io.pelvilin.equation.user.Account;
import io.pelvilin.equation.user.UserRecord;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.signal.libsignal.metadata.certificate.InvalidCertificateException;
import org.signal.libsignal.protocol.InvalidKeyException;
import org.signal.libsignal.protocol.InvalidRegistrationIdException;
import org.signal.libsignal.protocol.NoSessionException;
import org.signal.libsignal.protocol.ServiceId;
import org.signal.libsignal.usernames.Username;
import org.signal.libsignal.zkgroup.InvalidInputException;
import org.whispersystems.signalservice.api.crypto.UntrustedIdentityException;
import org.whispersystems.signalservice.internal.push.ProvisioningProtos;

/**
 * Main entry point for the Equation framework.
 */
public interface EquationAPI {

    //=== Lifecycle ===

    /**
     * Initialize the equation framework.
     * @param recreateIfTransferred true if we should recreate the database if there was a device transfer
     * @return true if we are provisioned, or false if the user needs to link the device
     */
    boolean initialize(boolean recreateIfTransferred);

    /**
     * Implementations choose their own default for whether the database is recreated after a
     * device transfer.
     */
    boolean initialize();

    /**
     * Start listening for messages. This is separate from initialize because clients might want to set up listeners
     * on messages before the messages get processed by the framework.
     */
    default void startListening() {}

    /**
     * Reports whether this device holds an account, as returned by initialize.
     */
    boolean isProvisioned();

    Account getAccount();

    /**
     * The result callback receives progress strings while the provisioned account is created.
     */
    void createAccount(ProvisioningProtos.ProvisionMessage msg, String password,
                      DeviceLinkOptions options, Consumer<String> resultCallback) throws IOException;

    Path getStorageRoot();

    default void unlink() {}

    /**
     * Shut down any/all connections to the server. This should probably be called by a hook (shutdown hook). 
     */
    default void shutdown() {}

    //=== Data loading and retrieval ===

    /**
     * If using a "quick transfer" request an "online" quick transfer. "Online" meaning via the Signal servers.
     * @param resultCallback The callback that will update with/receive progress from the transferrer.
     * @param key The key that will be used to secure/encrypt the transfer.
     * @param aci The ACI of the account from which data will be transferred.
     * @return The {@link CompletableFuture} that will monitor the result of the quick transfer.
     */
    default CompletableFuture<Void> requestTransfer(Consumer<String> resultCallback, byte[] key, ServiceId.Aci aci) {
        // The default never transfers: callers always get an already failed future, so an
        // implementation must override this to support online transfer.
        return CompletableFuture.failedFuture(new RuntimeException());
    }

    /**
     * Returns the messaging client used to deliver incoming messages.
     */
    MessagingClient getWaveClient();

    List<UserRecord> getAllUsers();

    UserRecord getUserByRecipientKey(RecipientKey recipientKey);

    UserRecord searchByUsername(String username);

    List<GroupRecord> getAllGroups();

    GroupRecord getGroupRecordByRecipientKey(RecipientKey recipientKey);

    List<ChannelRecord> getAllChannels();

    ChannelRecord getChannelByKey(ChannelKey key);

    @Deprecated(forRemoval = true)
    default ChannelRecord getChannelForRecipientKey(RecipientKey key) {
        return null;
    }

    ChannelRecord getChannelByRecipientKey(RecipientKey key);

    /**
     * The offset and limit page through the matching channels.
     */
    List<ChannelRecord> searchChannels(String searchString, int offset, int limit);

    MessageRecord getMessageByKey(MessageKey key);

    List<MessageRecord> getMessagesForRecipientKey(RecipientKey recipientKey);

    /**
     * The cursor and limit page through the messages for one recipient.
     */
    List<MessageRecord> getMessagesForRecipientKey(RecipientKey recipientKey, long messageCursor, int limit);

    /**
     * Get the versioned list of messages that preceded the given message. In other words,
     * an empty list means that the message exists as sent, but an edit means a kind of "transaction" is happening, so
     * additional messages should be shown.
     * @param key key of the original message, probably from a message record.
     * @return list of message records that are the prior versions of the key's message.
     */
    default List<MessageRecord> getMessageHistory(MessageKey key) {return List.of();}

    List<SearchMessageRecord> searchMessages(String searchTerm);

    List<SearchMessageRecord> searchMessagesByRecipientKey(String searchTerm, RecipientKey recipientKey);

    FullQuoteRecord getQuoteByMessageKey(MessageKey key);

    List<ReactionRecord> getReactionsByMessageKey(MessageKey key);

    default List<ReceiptDbRecord> getReceiptsByMessageKey(MessageKey key) {return List.of();}

    List<AttachmentRecord> getAttachmentsByMessageKey(MessageKey key);

    /**
     * The default returns null, not a status value, so callers must handle a missing status.
     */
    default Attachment.LocalDownloadStatus getAttachmentStatus(AttachmentKey key) {
        return null;
    }

    /**
     * The default returns null rather than a future, so callers must check for null before
     * chaining on the result.
     */
    default CompletableFuture<InputStream> getAttachmentInputStream(AttachmentKey key) {
        return null;
    }

    /**
     * Notify the client that the size of the encrypted version of the attachment referenced by the key changed, probably
     * as a result of a download.
     * @param key the key of the attachment
     * @param size the new encrypted size
     */
    default void updateAttachtmentEncryptedSize(AttachmentKey key, int size) {

    }

    // Data not accessible through a primary API
    Map<StickerPackRecord, List<StickerRecord>> getStickerPacks();

    Optional<DraftRecord> getDraftForChannel(ChannelKey channelKey);

    default List<Story> getStories() {
        // By default, there are no stories
        return List.of();
    }

    //=== Account lifecycle ===
    void startProvisioning(ProvisioningClient client);
    //=== User-generated updates that get synced with other devices ===
    void storeReactionRecord(CreateReactionRequest reactRequest);
    /**
     * Mark all messages read through a certain point in time. The client should probably convert the epoch time to
     * a ZonedDateTime.
     * @param channelKey The channel key for which we want to mark messages read.
     * @param readThroughEpochTime The epoch time that marks the most recent moment we want to mark all messages read.
     */
    void clientRead(ChannelKey channelKey, long readThroughEpochTime);
    /**
     * The default ignores the view-once event.
     */
    default void clientViewedOnce(MessageKey messageKey) {}
    /**
     * @param uuid the ACI as a UUID.
     * @param profileKey the profile key for that user, as a byte array.
     */
    void retrieveUserByUuidAndProfileKey(UUID uuid, byte[] profileKey);
    /**
     * The default does nothing; only the UUID and profile key form is abstract.
     */
    default void retrieveUserByUuidAndProfileKey(UserRecord user) {}

    void deleteMessage(MessageKey messageKey, boolean forEveryone);

    /**
     * The default deletes nothing.
     */
    default void deleteMessagesByRecipientKey(RecipientKey key, long mostRecent) {}

    void clearDraft(ChannelKey channelKey);

    void updateDraft(ChannelKey channelKey, UpdateDraftRequest updateDraftRequest);

    /**
     * The default reports success without storing anything.
     */
    default boolean updateNickInfo(ServiceId id, String given, String last, String note) {return true;}
    /**
     * The default reports success without storing a mute time.
     */
    default boolean updateMuteUntil(RecipientKey id, long muteTo) {return true;}

    default void updateGroupTitleAndDescription(String title, String description, byte[] bytes, GroupRecord group) {}
    default void updateMyProfile(String name, String about, boolean hasAvatar, Optional<Path> avatar) {}

    default void submitCaptchaAndResend(String captcha) {}

    //=== Sending Messages ===
    @Deprecated
    long sendGroupMessage(RecipientKey recipientKey, Message message, List<Attachment> attachments) throws IOException,
            InvalidCertificateException, InvalidInputException, UntrustedIdentityException, NoSessionException,
            InvalidKeyException, InvalidRegistrationIdException;
    /**
     * The default sends nothing and returns 0, so a zero result can mean the message was never
     * sent.
     */
    default long sendGroupMessage(RecipientKey channelKey, Message message) throws IOException {
        return 0;
    }
    /**
     * The timestamp and attachments are passed explicitly; the two-argument form is intended to
     * replace this.
     */
    @Deprecated
    long sendMessage(RecipientKey receiverKey, Message waveMessage, long timestamp,
                    List<Attachment> attachments) throws IOException;
    /**
     * The default sends nothing and returns 0, so a zero result can mean the message was never
     * sent.
     */
    default long sendMessage(RecipientKey receiverKey, Message waveMessage) throws IOException {
        return 0;
    }
    default void sendTypingMessage(RecipientKey channelKey, boolean start) throws IOException {}
    /**
     * The default returns -1 without sending, unlike the other send defaults, which return 0.
     */
    default long sendReaction(final String emoji, final MessageKey messageKey, final boolean remove)
            throws IOException {return -1;}

    @Deprecated(forRemoval = true)
    void sendReaction(RecipientKey recipientKey, RecipientKey destinationRecipientKey, String emoji, MessageKey key,
                      boolean remove) throws IOException;
    @Deprecated(forRemoval = true)
    long sendGroupReaction(GroupRecord groupRecord, RecipientKey authorId, String emoji, MessageKey key,
                           boolean remove) throws IOException, InvalidCertificateException, InvalidInputException,
            UntrustedIdentityException, NoSessionException, InvalidKeyException, InvalidRegistrationIdException;

    /**
     * Reset the expiry timer on the given chat to a certain number of seconds. A message expressing this will be
     * sent to the server. The client should probably convert a specified duration into seconds on their end.
     * @param channelKey The channel key to which we will send the timer change
     * @param durationSeconds duration in seconds
     * @return the MessageRecord of the timer message ready for rendering in the conversation thread.
     */
    MessageRecord sendExpireTimerMessage(RecipientKey channelKey, int durationSeconds);

    /**
     * Returns a long; the send methods use a long as their result.
     */
    long sendStickerMessage(RecipientKey channelKey, SendStickerRequest request) throws IOException,
            InvalidCertificateException, InvalidInputException, UntrustedIdentityException, NoSessionException,
            InvalidKeyException, InvalidRegistrationIdException;
    default void sendStory(Story story) {}
    DistributionListDbRecord createDistributionList(String name, Set<RecipientKey> members);
    /**
     * The default creates no poll and returns null.
     */
    default PollRecord createPoll(RecipientKey recipientKey, String question, List<String> options, boolean allowMultipleSelections) {
        return null;
    }

    // Canvas (private notes)

    CanvasDbRecord createCanvas(ChannelKey channelKey);
    CanvasDbRecord updateCanvas(UpdateCanvasRequest updateCanvasRequest);
    /**
     * The default reports failure; no canvas is deleted unless an implementation overrides this.
     */
    default boolean deleteCanvas(CanvasKey canvasKey) {
        return false;
    }
    default List<CanvasDbRecord> getCanvasListByChannel(ChannelKey channelKey) {return List.of();}
    default List<CanvasEntryDbRecord> getCanvasHistory(ChannelKey channelKey, String canvasId) {return List.of();}

    // Username stuff
    Username reserveUsername(String username);
    boolean confirmReservation(Username username);
    void updateUsernameLink(UsernameLink usernameLink);

    // Backups
    void exportCloudBackup(BackupStatus backupStatus);
    void exportFileBackup(BackupStatus backupStatus, Path backupFile);

    /**
     * @deprecated use {@link #requestBackfill(MessageKey, Consumer)} to get feedback on the backfill request
     */
    @Deprecated
    default void requestBackfill(MessageKey key) {
        // Delegates with a null feedback consumer, so any override of the two-argument form must
        // accept a null consumer.
        requestBackfill(key, null);
    }

    /**
     * The default does nothing and never calls the feedback consumer, so callers must not wait on
     * it unless the implementation overrides this.
     */
    default void requestBackfill(MessageKey key, Consumer<BackfillRequestUpdate> feedback) {}

    // Debugging
    List<CallRecord> getAllCalls();

    // Calling
    void sendCallHangupMessage(Call call);
    void enableVideoCall(boolean enableVideo);
    /**
     * Prepares the call only; startOutgoingCall must follow to place it.
     */
    Call prepareOutgoingCall(RecipientKey callee, boolean isVideoEnabled);
    /**
     * Prepares the group call only; startOutgoingGroupCall must follow to place it.
     */
    Call prepareOutgoingGroupCall(RecipientKey callee, boolean isVideoEnabled);
    void startOutgoingCall();
    void startOutgoingGroupCall();
    void acceptCall();
    void hangupCall(Call call);
    void ignoreCall();
    /**
     * The default discards the callback, so fatal errors are not reported to it.
     */
    default void setOnFatalError(Supplier<Boolean> callback) {}
    /**
     * The default discards the callback, so restart requests are not reported to it.
     */
    default void setOnRestartRequest(Consumer<String> callback) {}

    /**
     * Replaces the client that receives incoming messages.
     */
    void setMessageListener(MessagingClient messagingClient);

    /**
     * Add a runnable called when the client can either reach or not reach the server. This is useful for updating
     * the client's UI.
     * @param listener callback intended for UI updating. You must take in a boolean value that will tell you whether
     *                 the client can currently reach the server.
     * @return the boolean value of the connection as of the callback registration.
     */
    boolean addNetworkListener(Consumer<Boolean> listener);

    // Registration
    default RegistrationResponse registerAccount(String e164UserName, String captchaToken, String verificationChannel) { return null;}

    /**
     * The default confirms nothing and returns null.
     */
    default RegistrationResponse confirmRegistrationCode(String code) { return null;}

    /**
     * The default ignores the request and reports false.
     */
    default boolean enableCheats(boolean enableCheats) { return false; }

    default boolean hasCheatsEnabled() { return false; }

    /**
     * The default sets nothing and reports false.
     */
    default boolean setCheatFor(String cheat, boolean cheatValue) { return false; }

    default boolean hasCheatFor(String cheat) { return false; }

    default void setUseProxy(boolean useProxy) { }

    default boolean isUseProxy() { return false; }

    default void setEnableServerProxy(boolean enableServerProxy) { }

    default boolean isEnabledServerProxy() { return false; }

    /**
     * The default shares nothing.
     */
    default void shareProxyWithChannel(ChannelKey channelKey) { }

    default void setUseQuic(boolean useQuic) { }

    default boolean isUseQuic() { return false; }

    default void setUseLibsignalNet(boolean useLibsignalNet) { }

    default boolean isUseLibsignalNet() { return false; }

    default void pinMessage(ChannelKey channelKey, MessageKey key) { }

    default List<MessageKey> getPinMessages(ChannelKey channelKey) { return List.of(); }

    default List<MessageAnalysisEntry> getMessageAnalysisEntries() { return List.of(); }

    default void setPin(ChannelKey channelKey, boolean pinned) { }

    /**
     * The default returns null rather than a future, so callers must check for null before waiting
     * on the export.
     */
    default CompletableFuture exportConversation(RecipientKey channel, ExportOptions options, File outputDirectory) {
        return null;
    }

    default void createPrimaryAccount() { }

    /**
     * The default reports success without deleting any session.
     */
    default boolean deleteSessionsForRecipient(RecipientKey recipientKey) { return true; }
}
