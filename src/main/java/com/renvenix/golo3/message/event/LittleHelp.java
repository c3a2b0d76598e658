package com.renvenix.golo3.message.event;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * Events of the car helper's messages. Event 1: the messages of a kind were cleared (args[0]:
 * the kind, a MessageContent.TYPE_*_UNREAD_MSG room or a helper page's type number as text).
 */
public class LittleHelp extends PropertyObservable {
}
