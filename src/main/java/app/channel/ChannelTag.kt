/*
 * Holds a single mutable tag string that callers can read and reassign after construction.
 */
package app.channel

class ChannelTag(
    var channelTag: String,
)
