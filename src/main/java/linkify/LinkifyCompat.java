/*
 * Turns web URLs in text into clickable URLSpans. On API 28 and later both entry points defer to
 * the platform Linkify. Below that, linkifySpannable drops existing URL spans, collects web-URL
 * matches through gatherLinks, sorts them with the shared comparator, removes overlaps and
 * attaches a span to each remaining link. linkifyTextView runs this on a TextView's text and makes
 * the links clickable.
 */
package linkify;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.util.PatternsCompat;

public final class LinkifyCompat
{
    /**
     * Mutable record of one candidate link: its character range, its target url and, for a span
     * already in the text, that span.
     */
    public static final class LinkSpec
    {

        public int end;
        public URLSpan span;
        public int start;
        public String url;

        public LinkSpec()
        {
        }
    }


    public LinkifyCompat()
    {
    }

    public static void linkifyTextView(TextView view)
    {
        // Mask 1 is Linkify.WEB_URLS, which matches the web-URL-only search used below.
        if (Build.VERSION.SDK_INT >= 28)
        {
            Linkify.addLinks(view, 1);
            return;
        }
        CharSequence text = view.getText();
        // Spannable text is edited in place, so no setText is needed; any other text is copied
        // into a SpannableString that is set back only when a link was found.
        if (text instanceof Spannable)
        {
            if (linkifySpannable((Spannable)text))
            {
                // The movement method is swapped in only when the view allows clickable links and
                // does not already use LinkMovementMethod, which is what lets taps open the links.
                if (!(view.getMovementMethod() instanceof LinkMovementMethod) && view.getLinksClickable())
                {
                    view.setMovementMethod(LinkMovementMethod.getInstance());
                }
                return;
            }
        } else
        {
            SpannableString string = SpannableString.valueOf(text);
            if (linkifySpannable(string))
            {
                if (!(view.getMovementMethod() instanceof LinkMovementMethod) && view.getLinksClickable())
                {
                    view.setMovementMethod(LinkMovementMethod.getInstance());
                }
                view.setText(string);
            }
        }
    }

    public static boolean linkifySpannable(Spannable spannable)
    {
        if (Build.VERSION.SDK_INT >= 28)
        {
            return Linkify.addLinks(spannable, 1);
        }
        // Iterating from the end removes every URLSpan already on the text before new links are
        // collected.
        URLSpan oldSpans[] = (URLSpan[])spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (int k = oldSpans.length - 1; k >= 0; k--)
        {
            spannable.removeSpan(oldSpans[k]);
        }

        ArrayList links = new ArrayList();
        gatherLinks(links, spannable, PatternsCompat.AUTOLINK_WEB_URL, new String[] {
            "http://", "https://", "rtsp://"
        }, Linkify.sUrlMatchFilter);
        for (URLSpan urlspan : spannable.getSpans(0, spannable.length(), URLSpan.class))
        {
            LinkSpec linkspec = new LinkSpec();
            linkspec.span = urlspan;
            linkspec.start = spannable.getSpanStart(urlspan);
            linkspec.end = spannable.getSpanEnd(urlspan);
            links.add(linkspec);
        }

        // Sorting by start puts any two overlapping links next to each other, which the single
        // forward pass below relies on.
        Collections.sort(links, spanComparator);
        // of two overlapping links the shorter one is dropped; equal lengths keep both
        int size = links.size();
        int index = 0;
        while (index < size - 1) 
        {
            LinkSpec linkspec = (LinkSpec)links.get(index);
            int next = index + 1;
            LinkSpec linkspec1 = (LinkSpec)links.get(next);
            int removeIndex;
            // Overlap means the first link starts no later and ends after the second starts; for
            // (0,5) and (3,12) the second is longer, 9 against 5, so the first is removed.
            if (linkspec.start <= linkspec1.start && linkspec.end > linkspec1.start)
            {
                if (linkspec1.end <= linkspec.end)
                {
                    removeIndex = next;
                } else
                if (linkspec.end - linkspec.start > linkspec1.end - linkspec1.start)
                {
                    removeIndex = next;
                } else
                if (linkspec.end - linkspec.start < linkspec1.end - linkspec1.start)
                {
                    removeIndex = index;
                } else
                {
                    removeIndex = -1;
                }
            } else
            {
                removeIndex = -1;
            }
            // After a removal, index stays where it is, so the entry that moved into the removed
            // slot is compared next, and size drops by one to keep the loop bound in step with the
            // list.
            if (removeIndex == -1)
            {
                index++;
            } else
            {
                URLSpan urlspan1 = ((LinkSpec)links.get(removeIndex)).span;
                // Links found by gatherLinks carry no span yet, so only spans that already existed
                // need removing from the text.
                if (urlspan1 != null)
                {
                    spannable.removeSpan(urlspan1);
                }
                links.remove(removeIndex);
                size--;
            }
        }
        // With no links left the method returns false, and the old URL spans stay removed.
        if (links.size() == 0)
        {
            return false;
        }
        for (Iterator iterator = links.iterator(); iterator.hasNext();)
        {
            LinkSpec linkspec2 = (LinkSpec)iterator.next();
            if (linkspec2.span == null)
            {
                String url = linkspec2.url;
                int start = linkspec2.start;
                int end = linkspec2.end;
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
                // drawn into the link.
                spannable.setSpan(new URLSpan(url), start, end, 33);
            }
        }

        return true;
    }

    public static void gatherLinks(ArrayList links, Spannable spannable, Pattern pattern, String schemes[], Linkify.MatchFilter matchfilter)
    {
        Matcher matcher = pattern.matcher(spannable);
        do
        {
            if (!matcher.find())
            {
                break;
            }
            int start = matcher.start();
            int end = matcher.end();
            String s = matcher.group(0);
            if ((matchfilter == null || matchfilter.acceptMatch(spannable, start, end)) && s != null)
            {
                LinkSpec linkspec = new LinkSpec();
                // a known scheme gets its canonical case; otherwise the first scheme is prefixed
                boolean hasScheme = false;
                int count = schemes.length;
                int l = 0;
                String scheme;
                do
                {
                    if (l >= count)
                    {
                        break;
                    }
                    scheme = schemes[l];
                    if (s.regionMatches(true, 0, scheme, 0, scheme.length()))
                    {
                        boolean caseDiffers;
                        if (s.regionMatches(false, 0, scheme, 0, scheme.length()))
                        {
                            caseDiffers = false;
                        } else
                        {
                            caseDiffers = true;
                        }
                        if (caseDiffers)
                        {
                            s = (new StringBuilder(scheme)).append(s.substring(scheme.length())).toString();
                        }
                        hasScheme = true;
                        break;
                    }
                    l++;
                } while (true);
                // With an empty scheme array, text without a known scheme is kept as matched.
                if (!hasScheme && schemes.length > 0)
                {
                    s = (new StringBuilder()).append(schemes[0]).append(s).toString();
                }
                linkspec.url = s;
                linkspec.start = start;
                linkspec.end = end;
                links.add(linkspec);
            }
        } while (true);
    }

    /**
     * One shared comparator instance serves every sort, since it holds no state.
     */
    public static final LinkSpanComparator spanComparator = new LinkSpanComparator();

}
