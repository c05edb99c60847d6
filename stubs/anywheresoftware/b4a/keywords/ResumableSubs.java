// Part of the B4A runtime stand-in: how Wait For, Sleep and Return reach a resumable sub.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

import java.util.IdentityHashMap;

final class ResumableSubs {
    private static final IdentityHashMap<BA.ResumableSub, Object[]> results = new IdentityHashMap<>();
    private static final IdentityHashMap<BA.ResumableSub, Object[]> waiting = new IdentityHashMap<>();

    private ResumableSubs() {
    }

    static void addWaiter(BA ba, String event, BA.ResumableSub rs, Object sender) {
        ba.addWaiter(event, rs, sender);
    }

    static void waitForCompletion(BA.ResumableSub awaited, BA.ResumableSub rs, BA ba) {
        if (results.containsKey(awaited)) {
            final Object[] value = results.remove(awaited);
            BA.handler.post(() -> BA.resumeSub(rs, ba, value));
        } else {
            waiting.put(awaited, new Object[]{rs, ba});
        }
    }

    static void complete(BA.ResumableSub rs, Object value) {
        rs.state = -1;
        Object[] w = waiting.remove(rs);
        final Object[] result = {value};
        if (w == null) {
            results.put(rs, result);
        } else {
            BA.handler.post(() -> BA.resumeSub((BA.ResumableSub) w[0], (BA) w[1], result));
        }
    }
}
