/*
 * An empty, stateless class whose Int constructor discards its argument and builds the same
 * instance as the no-argument one.
 */
package app.channel

class ChannelPlaceholder() {
    constructor(index: Int) : this()
}
