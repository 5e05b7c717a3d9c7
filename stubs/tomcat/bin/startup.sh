#!/bin/sh
# Stands in for Tomcat's bin/startup.sh: records the call in ../logs/calls.log instead of starting a server.
dir=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$dir/logs"
echo "$(date '+%Y-%m-%d %H:%M:%S') startup" >> "$dir/logs/calls.log"
