/*
 * Comparator over LinkifyCompat.LinkSpec entries that places overlapping links next to each other.
 */
package linkify;

import java.util.Comparator;

// orders links by start ascending, then by end descending
public final class LinkSpanComparator
    implements Comparator
{

    @Override
    public final int compare(Object obj, Object obj1)
    {
        LinkifyCompat.LinkSpec first = (LinkifyCompat.LinkSpec)obj;
        LinkifyCompat.LinkSpec second = (LinkifyCompat.LinkSpec)obj1;
        int i = first.start;
        int j = second.start;
        if (i < j)
        {
            return -1;
        }
        if (i > j)
        {
            return 1;
        } else
        {
            // With equal starts, (0,10) sorts before (0,5), so the longer link comes first.
            return Integer.compare(second.end, first.end);
        }
    }

    public LinkSpanComparator()
    {
    }
}
