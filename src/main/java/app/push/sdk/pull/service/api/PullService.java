package app.push.sdk.pull.service.api;

/** Schedules pulls of red badges and local pushes and shows what they bring. */
public interface PullService {
}
