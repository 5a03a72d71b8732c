/**
 * The linked-object domain (InteractionMode.INTERACTION_LINKED); its values fall back to the value
 * type's default as in InteractionMode.
 */
final class SpanInteractionMode extends InteractionMode
{

  SpanInteractionMode(ShiftLevel shiftLevel, int index, boolean flagA, boolean flagB)
  {
    super(shiftLevel, index, flagA, flagB);
  }
}
