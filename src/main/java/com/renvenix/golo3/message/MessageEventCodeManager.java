package com.renvenix.golo3.message;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * The app-wide event bus of the message module: listeners register for event codes and
 * fireEvent delivers them on the main thread.
 */
public class MessageEventCodeManager extends PropertyObservable {
}
