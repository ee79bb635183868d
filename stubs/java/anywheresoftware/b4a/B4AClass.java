// Stand-in for the B4A runtime's class-module base (anywheresoftware.b4a.B4AClass).
package anywheresoftware.b4a;

/** A class-module instance; its BA is set by the generated innerInitialize. */
public interface B4AClass {
    boolean IsInitialized();

    BA getBA();

    BA getActivityBA();

    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public boolean IsInitialized() {
            return ba != null;
        }

        public BA getBA() {
            return ba;
        }

        /** The live activity BA of the owning module, else the instance's own BA. */
        public BA getActivityBA() {
            BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
            return a != null ? a : ba;
        }
    }
}
