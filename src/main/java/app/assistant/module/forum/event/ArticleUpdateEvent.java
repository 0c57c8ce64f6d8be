package app.assistant.module.forum.event;

/**
 * EventBus event that a forum article changed; the detail screen subscribes to it.
 */
public class ArticleUpdateEvent {
}
