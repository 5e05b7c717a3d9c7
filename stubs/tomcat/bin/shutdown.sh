#!/bin/sh
# Stands in for Tomcat's bin/shutdown.sh: records the call in ../logs/calls.log instead of stopping a server.
dir=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$dir/logs"
echo "$(date '+%Y-%m-%d %H:%M:%S') shutdown" >> "$dir/logs/calls.log"
