package com.teamdev.jxbrowser.menu;

import com.teamdev.jxbrowser.annotation.Immutable;

import java.util.Collections;
import java.util.List;

/**
 * The spelling part of a context menu: the misspelled word under the menu and what the dictionary
 * suggests instead.
 */
public interface SpellCheckMenu {

    /**
     * The misspelled word, or an empty string when the menu is not over a spelling error.
     */
    default String misspelledWord() {
        return com.teamdev.jxbrowser.browser.internal.rpc.SpellCheckMenu.cast(this)
                                                                         .getMisspelledWord();
    }

    /**
     * The words the dictionary suggests instead of the misspelled one, best first.
     */
    @Immutable
    default List<String> dictionarySuggestions() {
        return Collections.unmodifiableList(
                com.teamdev.jxbrowser.browser.internal.rpc.SpellCheckMenu.cast(this)
                        .getDictionarySuggestionsList());
    }
}
