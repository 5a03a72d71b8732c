/*
 * Shows a Swing folder picker owned by the client's window and records the folder the user
 * approves. The constructor starts a background thread whose run() opens the dialog, and the
 * caller polls finished (via isFinished, hasFinished or isDone) before reading selectedFile;
 * openFileChooser and openFileChooserOnFrame do the same work on the calling thread. Static
 * helpers serve script ops: they reorder widgets, take values from a ScriptState's stacks and copy
 * widget fields into client state.
 */
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.swing.JFileChooser;

public class FileChooserDialog implements Runnable {
   // Aged by CacheManager2.clearAllCaches, emptied by ClientSessionOps.resetClientState and TemporaryLocManager.resetAllCaches.
   static NodeCache dialogCache = new NodeCache(64);
   /**
    * Volatile because the chooser thread writes it and another thread polls it; it turns true once
    * the dialog closes, whether the user approved or cancelled.
    */
   volatile boolean finished;
   boolean allowMultiple;
   /**
    * Stays null unless the user approves a folder, so a finished dialog with a null file means
    * cancel.
    */
   File selectedFile = null;
   String title;
   public static ComponentEvents componentEvents;

   public File getSelectedFile(int dummy) {
      return this.selectedFile;
   }

   @Override
   public void run() {
      Container container = AppletClientBase.getContainer((short) 21328);
      Frame frame = null;
      // A frame set in WindowHolder wins; otherwise the code climbs the container's parents to the
      // first Frame.
      if(WindowHolder.frame == null) {
         for(; container != null; container = container.getParent()) {
            if(container instanceof Frame) {
               frame = (Frame)container;
               break;
            }
         }
      } else {
         frame = WindowHolder.frame;
      }

      // With no frame found, the RuntimeException ends the thread before finished is set, so
      // pollers see finished stay false.
      if(frame == null) {
         throw new RuntimeException("");
      } else {
         Frame owner = frame;
         JFileChooser chooser = new JFileChooser("");
         chooser.setDialogTitle(this.title);
         DialogFileFilter filter = new DialogFileFilter(this, this);
         chooser.setFileFilter(filter);
         // Mode 1 is JFileChooser.DIRECTORIES_ONLY, so only folders can be picked, and turning off
         // the accept-all filter leaves DialogFileFilter as the only filter.
         chooser.setFileSelectionMode(1);
         chooser.setAcceptAllFileFilterUsed(false);
         int result = chooser.showOpenDialog(owner);
         // 0 is JFileChooser.APPROVE_OPTION; a cancel keeps selectedFile as it was.
         if(result == 0) {
            this.selectedFile = chooser.getSelectedFile();
         }

         // Written last, so a poller that reads true also sees the selectedFile stored above.
         this.finished = true;
      }
   }

   /**
    * Same steps as run(), but the modal showOpenDialog blocks the calling thread until the dialog
    * closes.
    */
   public void openFileChooser() {
      Container container = AppletClientBase.getContainer((short) 32249);
      Frame frame = null;
      if(WindowHolder.frame == null) {
         for(; container != null; container = container.getParent()) {
            if(container instanceof Frame) {
               frame = (Frame)container;
               break;
            }
         }
      } else {
         frame = WindowHolder.frame;
      }

      if(frame == null) {
         throw new RuntimeException("");
      } else {
         JFileChooser chooser = new JFileChooser("");
         chooser.setDialogTitle(this.title);
         DialogFileFilter filter = new DialogFileFilter(this, this);
         chooser.setFileFilter(filter);
         chooser.setFileSelectionMode(1);
         chooser.setAcceptAllFileFilterUsed(false);
         int result = chooser.showOpenDialog(frame);
         if(result == 0) {
            this.selectedFile = chooser.getSelectedFile();
         }

         this.finished = true;
      }
   }

   /**
    * The fields are set before start() so the new thread reads the title and flag; the dialog may
    * appear before the constructor returns.
    */
   public FileChooserDialog(String title, boolean allowMultiple) {
      this.finished = false;
      this.title = title;
      this.allowMultiple = allowMultiple;
      new Thread(this).start();
   }

   boolean isMultiSelect(byte dummy) {
      return this.allowMultiple;
   }

   boolean isMultiSelectEnabled() {
      return this.allowMultiple;
   }

   public boolean isFinished() {
      return this.finished;
   }

   public File getSelectedFileValue() {
      return this.selectedFile;
   }

   public void openFileChooserOnFrame() {
      Container container = AppletClientBase.getContainer((short) 15285);
      Frame frame = null;
      if(WindowHolder.frame == null) {
         for(; container != null; container = container.getParent()) {
            if(container instanceof Frame) {
               frame = (Frame)container;
               break;
            }
         }
      } else {
         frame = WindowHolder.frame;
      }

      if(frame == null) {
         throw new RuntimeException("");
      } else {
         JFileChooser chooser = new JFileChooser("");
         chooser.setDialogTitle(this.title);
         DialogFileFilter filter = new DialogFileFilter(this, this);
         chooser.setFileFilter(filter);
         chooser.setFileSelectionMode(1);
         chooser.setAcceptAllFileFilterUsed(false);
         int result = chooser.showOpenDialog(frame);
         if(result == 0) {
            this.selectedFile = chooser.getSelectedFile();
         }

         this.finished = true;
      }
   }

   public boolean hasFinished() {
      return this.finished;
   }

   boolean isAllowMultiple() {
      return this.allowMultiple;
   }

   boolean isMultiAllowed() {
      return this.allowMultiple;
   }

   boolean canSelectMultiple() {
      return this.allowMultiple;
   }

   boolean allowsMultipleSelection() {
      return this.allowMultiple;
   }

   public boolean isDone(int dummy) {
      return this.finished;
   }

   // Moves the widget to the end of its sibling list.
   static void bringToFront(WidgetArray widgetArray, Widget widget, int dummy) {
      if(widget != null) {
         // A key product other than -1 means the widget sits in a parent's child list, found
         // through scaleHeight; otherwise it is one of the array's top-level widgets.
         if(-1 != 559557539 * widget.definitionKey) {
            Widget parent = widgetArray.lookupWidget(widget.scaleHeight * 601844989, (byte) 25);
            if(parent != null) {
               Widget[] children;
               int position;
               // While dynamicChildren still shares the children array, a new array is built, so
               // children keeps its order. Example: children [A,B,C,D] with B at index 1 gives
               // [A,C,D,B]: A is copied, C and D move down one, and B fills the last slot.
               if(parent.dynamicChildren == parent.children) {
                  parent.dynamicChildren = new Widget[parent.children.length];
                  parent.dynamicChildren[parent.dynamicChildren.length - 1] = widget;
                  ArrayUtil.copy(parent.children, 0, parent.dynamicChildren, 0, widget.definitionKey * 559557539);
                  ArrayUtil.copy(parent.children, 559557539 * widget.definitionKey + 1, parent.dynamicChildren, 559557539 * widget.definitionKey, parent.children.length - 559557539 * widget.definitionKey - 1);
               } else {
                  position = 0;

                  // Finds the widget by identity; if absent, position ends at the length and
                  // nothing moves.
                  for(children = parent.dynamicChildren; position < children.length && widget != children[position]; ++position) {
                     ;
                  }

                  if(position < children.length) {
                     ArrayUtil.copy(children, position + 1, children, position, children.length - position - 1);
                     children[parent.dynamicChildren.length - 1] = widget;
                  }
               }
            }
         } else {
            // getEditableWidgets copies the array's widgets on first use, so this reorder changes
            // the copy and not the original widgets array.
            Widget[] widgets = widgetArray.getEditableWidgets((byte) 0);

            int position;
            for(position = 0; position < widgets.length && widget != widgets[position]; ++position) {
               ;
            }

            if(position < widgets.length) {
               ArrayUtil.copy(widgets, position + 1, widgets, position, widgets.length - position - 1);
               widgets[widgets.length - 1] = widget;
            }
         }
      }

   }

   static final void setComponentFlag(Widget widget, WidgetArray widgetArray, ScriptState state, int dummy) {
      // The flag is true only when the value taken from the int stack is exactly 1; any other
      // value clears it.
      widget.flagged = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1;
      FullScreenHelper.markEntityUpdated(widget, -1876772362);
   }

   static final void runFrameComponentAction(ScriptState state, byte dummy) {
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      Widget widget = frame.widget;
      WidgetArray widgetArray = frame.widgetArray;
      CacheManager.runComponentScript(widget, widgetArray, false, 2, state, -1074733118);
   }

   static final void pushNodeValue(ScriptState state, int dummy) {
      // The top of the object stack must be a FineCoord or the cast throws ClassCastException; its
      // scaled fineY is pushed onto the int stack.
      FineCoord node = (FineCoord)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = node.fineY * -1436299783;
   }

   // Large arrays go into a direct buffer; small ones are copied or returned as they are.
   public static Object copyOrWrapBytes(byte[] bytes, boolean copy, byte dummy) {
      if(bytes == null) {
         return null;
      } else {
         Object result;
         // The test is strict: 137 bytes or more go to a direct buffer. Example: 200 bytes give a
         // ByteBuffer, 100 bytes with copy give a new equal array, and 100 without copy return the
         // same array.
         if(bytes.length > 136) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.position(0);
            buffer.put(bytes);
            result = buffer;
         } else if(copy) {
            byte[] copied = Arrays.copyOf(bytes, bytes.length);
            result = copied;
         } else {
            result = bytes;
         }

         return result;
      }
   }

   // Converts a day count, shifted by 11745 days, to milliseconds since the epoch.
   public static long daysToMillis(int days, byte dummy) {
      // Example: days = 1 gives 86400000 × 11746 = 1014854400000 ms.
      return 86400000L * (long)(days + 11745);
   }

   static final void runComponentScript(ScriptState state, int dummy) {
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      Widget widget = frame.widget;
      EntityFilter.executeScriptOp(widget, state, -1146153493);
   }

   public static void applyWidgetState(Widget widget, int first, int second, int dummy) {
      if(widget != null) {
         // extraData, when present, runs as a script event whose source is this widget, before the
         // fields below change.
         if(widget.extraData != null) {
            ScriptEvent event = new ScriptEvent();
            event.source = widget;
            event.arguments = widget.extraData;
            ScriptRunner.run(event, (byte) 28);
         }

         // Marks the client dirty, copies the widget's ids, varp, map scene and icon rotation plus
         // both arguments into static fields, then flags the widget as updated.
         client.widgetDirty = true;
         BitConstants.cachedCount = 595922289 * widget.definitionId;
         client.activeWidgetKey = 1913373111 * widget.definitionKey;
         ParameterTable.nextId = 1701027207 * first;
         ExpiringCache.cachedIndex = second * 1030698269;
         client.activeVarpId = 1060561589 * widget.varpId;
         NewsFetcher.pollCount = widget.mapSceneId * -1728677341;
         client.activeMapIconRotation = -104122771 * widget.mapIconRotation;
         FullScreenHelper.markEntityUpdated(widget, -1910729462);
      }
   }
}
