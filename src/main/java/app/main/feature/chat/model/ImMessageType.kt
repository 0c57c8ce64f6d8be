package app.main.feature.chat.model

/**
 * The app's own IM message types, beside the SDK's text and audio.
 */
enum class ImMessageType(val value: Int) {
    VoiceRoomInvite(1001),
    GameInviteMessage(1002),
    SportsCenterPokeMessage(1003)
}
