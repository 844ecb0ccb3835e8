/*
 * Links a transition to its neighbours in the host's segment list when it starts. The segment
 * before becomes prev and is switched off, and the one after becomes next and is prepared. A
 * listener on next refreshes this transition when next finishes. release switches prev back on and
 * resets it.
 */
package app.segment;

import java.util.List;

public abstract class TransitionSegment<PRE extends Segment, NEXT extends Segment> extends LinkableSegment {

    protected PRE prev;
    protected NEXT next;

    @Override
    public void start() {
        final List<Segment> segments = host.getSegments();
        int idx = segments.indexOf(this);
        // The transition must sit strictly inside the list: [A, T, B] works, but T first or last
        // throws, as does a neighbouring transition.
        if (idx <= 0 || idx == segments.size() - 1){
            throw new LinkException("TransitionSegment must be in the middle of two other Segments");
        }

        prev = (PRE)segments.get(idx - 1);
        next = (NEXT)segments.get(idx + 1);

        if (prev instanceof TransitionSegment || next instanceof TransitionSegment){
            throw new LinkException("TransitionSegment must be in the middle of two other Segments");
        }

        Segment.SegmentListener listener = new Segment.SegmentListener() {
            @Override
            public void onFinished(boolean interrupted) {
                refresh();
                next.addListener(null);
            }
        };
        next.addListener(listener);
        next.prepare();
        prev.setActive(false);
    }

    @Override
    public void release() {
        super.release();
        if (prev != null){
            prev.setActive(true);
            prev.reset();

        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected boolean isOpaque() {
        return false;
    }

    private static class LinkException extends RuntimeException{

        public LinkException(String msg){
            super(msg);
        }
    }

}
