#!/bin/sh
# Stand-in for the desktop's web browser (there is none here): BrowserControl runs it when the
# system property evrivex.browser names it, e.g. -Devrivex.browser="sh stubs/browser/record-url.sh";
# it appends the URL it was given to $BROWSER_LOG (default /tmp/evrivex-browser.log).
echo "$1" >> "${BROWSER_LOG:-/tmp/evrivex-browser.log}"
