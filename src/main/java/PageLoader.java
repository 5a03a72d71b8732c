/*
 * Drives a ThreadedAudioBackend's streams from a worker loop. Until the backend's stopRequested
 * flag is set, each pass fetches a map from BufferMode keys to AudioStream arrays, calls
 * writeSegmentBytesAlt on every stream under a key that is not flagged, then calls
 * ObjectCategory.sendCounterUpdate(50L) before the next pass. run, pumpStreams and pumpStreamsAlt
 * repeat this loop and differ only in the byte given to each stream and the ints given to the
 * backend and the error reporter. Two static helpers sit alongside: one pushes a widget's model
 * file id onto a script int stack, and one parses an integer in a given radix.
 */
import java.util.HashMap;
import java.util.Iterator;

class PageLoader implements Runnable {
    /**
     * Owning backend: its stopRequested field is read again before every pass and it supplies the
     * stream map, so the constructor must set it before any loop runs.
     */
    ThreadedAudioBackend this$0;
    public static ResourceTable resourceTable;

    public void pumpStreams() {
        try {
            while(!this.this$0.stopRequested) {
                // The map is fetched again on every pass, not once before the loop.
                HashMap audioStreamMap = this.this$0.getVoiceMapSnapshot(-618089464);
                Iterator keyIterator = audioStreamMap.keySet().iterator();

                while(keyIterator.hasNext()) {
                    BufferMode bufferMode = (BufferMode)keyIterator.next();
                    // A flagged mode is skipped for this pass only; its flag is checked again on
                    // the next pass.
                    if(!bufferMode.flagged) {
                        AudioStream[] streams = (AudioStream[])audioStreamMap.get(bufferMode);

                        for(int i = 0; i < streams.length; ++i) {
                            streams[i].writeSegmentBytesAlt((byte) -1);
                        }
                    }
                }

                // Called once per pass, after every unflagged stream has been written, not once
                // per stream.
                ObjectCategory.sendCounterUpdate(50L);
            }

        } catch (Exception exception) {
            // An exception from any stream or call leaves the while loop, so the worker stops for
            // good after the report and does not retry.
            FullScreenHelper.reportError(null, exception, 850184135);
        }
    }

    PageLoader(ThreadedAudioBackend paramAudioManager) {
        this.this$0 = paramAudioManager;
    }

    @Override
    public void run() {
        try {
            while(!this.this$0.stopRequested) {
                HashMap audioStreamMap = this.this$0.getVoiceMapSnapshot(817274550);
                Iterator keyIterator = audioStreamMap.keySet().iterator();

                while(keyIterator.hasNext()) {
                    BufferMode bufferMode = (BufferMode)keyIterator.next();
                    if(!bufferMode.flagged) {
                        AudioStream[] streams = (AudioStream[])audioStreamMap.get(bufferMode);

                        for(int j = 0; j < streams.length; ++j) {
                            streams[j].writeSegmentBytesAlt((byte) -17);
                        }
                    }
                }

                ObjectCategory.sendCounterUpdate(50L);
            }

        } catch (Exception exception) {
            FullScreenHelper.reportError(null, exception, -1791625913);
        }
    }

    public void pumpStreamsAlt() {
        try {
            while(!this.this$0.stopRequested) {
                HashMap audioStreamMap = this.this$0.getVoiceMapSnapshot(413077219);
                Iterator keyIterator = audioStreamMap.keySet().iterator();

                while(keyIterator.hasNext()) {
                    BufferMode bufferMode = (BufferMode)keyIterator.next();
                    if(!bufferMode.flagged) {
                        AudioStream[] streams = (AudioStream[])audioStreamMap.get(bufferMode);

                        for(int j = 0; j < streams.length; ++j) {
                            streams[j].writeSegmentBytesAlt((byte) 20);
                        }
                    }
                }

                ObjectCategory.sendCounterUpdate(50L);
            }

        } catch (Exception exception) {
            FullScreenHelper.reportError(null, exception, 1283261928);
        }
    }

    static final void pushModelId(ScriptState scriptState, byte i) {
        // Takes the widget from the alternate frame when useAltFrame is set, otherwise from the
        // main frame, then pushes its modelFileId, scaled by a constant, as the new top of the int
        // stack.
        ScriptFrame frame = scriptState.useAltFrame?scriptState.altFrame:scriptState.frame;
        Widget widget = frame.widget;
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = -1078121329 * widget.modelFileId;
    }

    // Parses text in the given radix; a leading '+' is accepted only when allowPlus is set, overflow is rejected.
    static int parseIntRadix(CharSequence text, int radix, boolean allowPlus, int i) {
        // The radix must lie in 2..36, the span the letter mapping below can reach; any other
        // radix throws IllegalArgumentException with the radix as its message.
        if (radix >= 2 && radix <= 36) {
            boolean negative = false;
            boolean hasDigits = false;
            int result = 0;
            int length = text.length();

            for(int index = 0; index < length; ++index) {
                int digit = text.charAt(index);
                // Sign characters count only at index 0: '-' (45) sets negative, and '+' (43) is
                // skipped only when allowPlus is set. Anywhere else they fall through to the digit
                // checks and throw.
                if (index == 0) {
                    if (digit == 45) {
                        negative = true;
                        continue;
                    }

                    if (43 == digit && allowPlus) {
                        continue;
                    }
                }

                // Maps '0'-'9' to 0-9 and both 'A'-'Z' and 'a'-'z' to 10-35. For example, "1F" in
                // radix 16 gives 1, then 1*16+15 = 31.
                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if (digit < 97 || digit > 122) {
                        throw new NumberFormatException();
                    }

                    digit -= 87;
                }

                if (digit >= radix) {
                    throw new NumberFormatException();
                }

                // A negative number is built by adding negated digits, so the total stays negative
                // throughout and the most negative int can be reached without first overflowing a
                // positive total.
                if (negative) {
                    digit = -digit;
                }

                int next = result * radix + digit;
                // If result*radix+digit wrapped past the int range, dividing it by radix no longer
                // gives back result, so the step is rejected.
                if (result != next / radix) {
                    throw new NumberFormatException();
                }

                result = next;
                hasDigits = true;
            }

            // Empty text, or a lone sign such as "-", leaves hasDigits false and throws.
            if (!hasDigits) {
                throw new NumberFormatException();
            } else {
                return result;
            }
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }
}
