/*
 * Declares an empty final class with no fields, constructors or methods of its own.
 */
package com.bririlix.app.englishconversation;

public final class EnglishConversationApp {
}
