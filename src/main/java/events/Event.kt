package events

/**
 * Marks a one-shot event that a view model sends to its screen.
 */
interface Event
