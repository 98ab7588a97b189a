#!/bin/sh
# Runs a command with the server replacement up (stubs/server/AppServer.java, see README): starts it,
# waits until it answers, runs the command, stops the server, and exits with the command's status.
# Usage: stubs/with-server.sh mvn -B test
root=$(cd "$(dirname "$0")/.." && pwd)
run=$root/stubs/.run
mkdir -p "$run"
rm -f "$run/ready"
java "$root/stubs/server/AppServer.java" "$root/stubs/server/data.xml" "$run" >"$run/server.log" 2>&1 &
server=$!
echo $server >"$run/server.pid"
trap 'kill $server 2>/dev/null' EXIT
tries=0
until [ -f "$run/ready" ]; do
    if ! kill -0 $server 2>/dev/null || [ $tries -ge 240 ]; then
        cat "$run/server.log" >&2
        echo "the server replacement did not start" >&2
        exit 1
    fi
    tries=$((tries + 1))
    sleep 0.5
done
"$@"
status=$?
kill $server
wait $server 2>/dev/null
trap - EXIT
exit $status
