/*
 * Sorts friends by section letter with "#" last, then by the pinyin that
 * CharacterParser.getSelling builds from their user names.
 */
package com.zenmeno.instago.view.contactsView;

import com.zenmeno.instago.net.result.FriendBean;

import java.util.Comparator;

/**
 * Orders friends by their section letter (A-Z, then "#"), and within a letter by their name's
 * pinyin.
 */
public class PinyinComparator implements Comparator<FriendBean> {

    private static PinyinComparator instance;

    public static synchronized PinyinComparator getInstance() {
        if (instance == null) {
            instance = new PinyinComparator();
        }
        return instance;
    }

    @Override
    public int compare(FriendBean o1, FriendBean o2) {
        String l1 = o1.getLetters() == null ? "#" : o1.getLetters();
        String l2 = o2.getLetters() == null ? "#" : o2.getLetters();
        if (!l1.equals(l2)) {
            // A plain compareTo would put "#" (char 35) before "A" (char 65), so these two checks
            // move "#" after every letter.
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        CharacterParser parser = CharacterParser.getInstance();
        // getSelling returns "" for a null name, so such friends sort first within their letter.
        return parser.getSelling(o1.getUserName()).compareTo(parser.getSelling(o2.getUserName()));
    }
}
