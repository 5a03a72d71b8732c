/**
 * Action target for a scene object found through an ObjectLocator. Each hook asks the locator for
 * a nearby SceneObject and, if one exists, runs a TARGET script with the decoded origin x, -1, the
 * locator and that object. The hooks differ only in the byte passed to the search and the trailing
 * int passed to runScript. The class also holds a static routine that drains the shared event
 * queue.
 */
public class ObjectActionTarget extends ActionTarget {
    ObjectLocator locator;

    @Override
    public boolean perform() {
        // A null result means no object is near, so the hook reports false and runs nothing.
        SceneObject target = this.locator.findTargetObjectNear((byte) 67);
        if (target != null) {
            // The locator is passed along with the object it found.
            ViewUtil.runScript(ActionKind.TARGET, this.originX * 7549287, -1, this.locator, target, -1222319554);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean handle(int dummy) {
        SceneObject target = this.locator.findTargetObjectNear((byte) 95);
        if (target != null) {
            ViewUtil.runScript(ActionKind.TARGET, this.originX * 7549287, -1, this.locator, target, 1466872327);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean activate() {
        SceneObject target = this.locator.findTargetObjectNear((byte) 57);
        if (target != null) {
            ViewUtil.runScript(ActionKind.TARGET, this.originX * 7549287, -1, this.locator, target, -2090954660);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean execute() {
        SceneObject target = this.locator.findTargetObjectNear((byte) 17);
        if (target != null) {
            ViewUtil.runScript(ActionKind.TARGET, this.originX * 7549287, -1, this.locator, target, -1395426062);
            return true;
        } else {
            return false;
        }
    }

    public ObjectActionTarget(int x, int y, ObjectLocator locator) {
        super(x, y);
        this.locator = locator;
    }

    public static void processPendingTasks(int dummy) {
        // Tasks run only while gameState reads 0 or 6 and a session exists; in any other state the
        // queue is left untouched for a later call.
        if (client.gameState * 906940163 == 0 || client.gameState * 906940163 == 6) {
            if (client.session != null) {
                // Drain every queued task.
                while (true) {
                    // poll returns null once the queue is empty, which ends the loop; tasks queued
                    // while this loop runs are also run in the same call.
                    QueuedEvent task = (QueuedEvent) EventQueueUtil.eventQueue.poll();
                    if (task == null) {
                        return;
                    }

                    // An exception thrown by a task leaves this method, so the tasks behind it
                    // stay queued.
                    task.run(-1555894877);
                }
            }
        }
    }
}
