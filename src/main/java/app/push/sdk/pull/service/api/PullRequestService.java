package app.push.sdk.pull.service.api;

/** Builds the body of a pull request. */
public interface PullRequestService {
}
