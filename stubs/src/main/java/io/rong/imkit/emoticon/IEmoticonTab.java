// Stand-in for RongCloud IMKit's IEmoticonTab: the type of an emoticon tab of the chat panel (this stand-in offers none).
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
