/*
 * Reserves a contiguous block of OpenGL display-list names at construction and addresses each list
 * as listBase plus an index; beginList starts recording one list, the four end methods close it,
 * and the three call methods replay it.
 */
import jaggl.OpenGL;

public class DisplayList {
    int listBase;

    void endList() {
        OpenGL.glEndList();
    }

    void closeList() {
        OpenGL.glEndList();
    }

    void finishList() {
        OpenGL.glEndList();
    }

    void callList(char list) {
        OpenGL.glCallList(listBase + list);
    }

    void beginList(int listIndex) {
        int mode = 4864;
        OpenGL.glNewList(listBase + listIndex, mode);
    }

    void terminateList() {
        OpenGL.glEndList();
    }

    DisplayList(GlToolkit glContext, int listCount) {
        listBase = OpenGL.glGenLists(listCount);
    }

    void playList(char listIndex) {
        OpenGL.glCallList(listBase + listIndex);
    }

    void drawList(char list) {
        OpenGL.glCallList(listBase + list);
    }
}
