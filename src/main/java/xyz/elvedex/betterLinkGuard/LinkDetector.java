package xyz.elvedex.betterLinkGuard;

import java.util.regex.Pattern;

public final class LinkDetector {

    /**
     * Case-insensitive; any dot-joined pair such as "example.com" or "ok.so" matches, anywhere in
     * the text.
     */
    private static final Pattern LINK = Pattern.compile("(?i)https?://|www\\.|\\b[a-z0-9-]+\\.[a-z]{2,}\\b|\\b\\d{1,3}(\\.\\d{1,3}){3}\\b");

    /**
     * Checks whether a chat message holds a link or an IP address.
     *
     * @param text The plain text of the message.
     * @return true if it holds a URL, a domain name or an IPv4 address.
     */
    public boolean containsLink(String text) {
        return LINK.matcher(text).find();
    }
}
