// Stand-in for the B4A runtime's B4AClass: the base of every class module instance.
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();

    boolean IsInitialized();

    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getBA() {
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }

        public BA getActivityBA() {
            if (ba != null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null
                    && ba.sharedProcessBA.activityBA.get() != null) {
                return ba.sharedProcessBA.activityBA.get();
            }
            return ba;
        }
    }
}
